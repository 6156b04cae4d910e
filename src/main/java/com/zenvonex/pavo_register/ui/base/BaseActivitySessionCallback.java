/*
 * Handles the reply to BaseActivity.requestSessionId: the body is parsed as JSON into
 * SessionidResult, and its code picks the outcome. Code 1 stores the first returned id and calls
 * onSessionDone, code 3 sends the user to login, and any other code hides the dialog and shows the
 * server's message. A null parse result or any exception falls through to a generic failure
 * message. A network failure hides the dialog and shows a network error toast.
 */
package com.zenvonex.pavo_register.ui.base;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.SessionidResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class BaseActivitySessionCallback implements HttpResponseListener {
    final BaseActivity activity;

    BaseActivitySessionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getSessionId onSuccess >>>>> " + response.body);
        // The try also covers the switch, so an empty results list on code 1 throws here and ends
        // in the generic failure message below.
        try {
            SessionidResult result = JSON.parseObject(response.body, SessionidResult.class);
            if (null != result) {
                switch (result.code) {
                    case 1:
                        // 获取sessionId成功
                        UserManager.saveSessionId(activity.getApplicationContext(), result.results.get(0));
                        activity.onSessionDone();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        // 其他错误
                        activity.dismissDialog(result.message);
                        break;
                }
                // Returning here means the generic failure message is reached only on the null or
                // exception paths.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
