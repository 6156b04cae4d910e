/*
 * Handles the server reply to the service list request for AppointmentServiceListActivity. A
 * non-empty body is parsed with fastjson into CardServiceListResult, and its code is routed: 1
 * hands the first result to handleServiceList, 2 fetches a new session id, 3 opens login, and any
 * other code dismisses the dialog with the server's message. Empty or unparsable replies show a
 * generic failure message, and network errors show a toast.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CardServiceListResult;

class ServiceListResponseListener implements ResultCallback {

    final AppointmentServiceListActivity activity;

    ServiceListResponseListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getServiceList onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                CardServiceListResult result = JSON.parseObject(response.text, CardServiceListResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            // Only the first element of results is used; a null or empty list
                            // throws inside the try and ends in the generic failure message.
                            activity.handleServiceList(result.results.get(0));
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
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        // Logs no error detail; the error reaches the user only through the toast.
        LogUtils.e("getServiceList onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
