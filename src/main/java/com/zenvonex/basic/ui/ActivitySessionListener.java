/*
 * Handles the reply to a session-id request made for a BasicBaseActivity and turns the parsed JSON
 * result into calls back on that activity. A known result code either completes the session, sends
 * the user to login or closes the dialog with the server's message. Transport failures and
 * unreadable replies also close the dialog.
 */
package com.zenvonex.basic.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.R;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.entity.SessionidResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class ActivitySessionListener implements ResultCallback {
    final BasicBaseActivity activity;

    ActivitySessionListener(final BasicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getSessionId onSuccess >>>>> " + response.text);
        try {
            SessionidResult result = JSON.parseObject(response.text, SessionidResult.class);
            if (result != null) {
                // Code 1 stores the first element of results as the session id, resets retryCount
                // to 3 and calls onSessionDone; code 3 goes to login; any other code closes the
                // dialog with the server's message.
                switch (result.code) {
                    case 1:
                        // An empty results list throws here and ends in the generic failure
                        // message below.
                        UserManager.saveSessionId(activity.getApplicationContext(), result.results.get(0));
                        //重置尝试次数
                        activity.retryCount = 3;
                        activity.onSessionDone();
                        break;
                    case 3:
                        //跳登录页
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                // Returning here keeps a parsed reply from also reaching the generic failure
                // message; only a null parse result or an exception gets there.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
        // A transport failure closes the dialog and shows a network-error toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
