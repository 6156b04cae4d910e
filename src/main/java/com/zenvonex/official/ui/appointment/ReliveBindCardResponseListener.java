/*
 * Handles the server reply to a card unbind request for AppointmentServiceListActivity. A
 * non-empty body is parsed with fastjson into BaseAppResult, and its code is routed: 1 reports
 * success, 2 fetches a new session id, 3 sends the user to login, and any other code dismisses the
 * dialog with the server's message. An empty body, a null parse result or any exception falls
 * through to a generic failure message. A network failure dismisses the dialog and shows a network
 * error toast.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class ReliveBindCardResponseListener implements ResultCallback {

    final AppointmentServiceListActivity activity;

    ReliveBindCardResponseListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("reliveBindCard onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.onReliveBindSuccess();
                            break;

                        case 2:
                            activity.getSessionId();
                            break;

                        case 3:
                            activity.gotoLogin();
                            break;

                        default:
                            activity.dismissDialog(result.message);
                            break;
                    }
                    // Returning here skips the generic failure message once a code has been
                    // handled.
                    return;
                }
            } catch (Exception e) {
                // The switch runs inside the try, so an exception thrown by an activity callback
                // also ends in the generic failure message.
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("reliveBindCard onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
