/*
 * Handles the server's reply to an enterprise card bind request for
 * AppointmentServiceListActivity. A non-empty body is parsed into a BindCompanyResult, and its
 * code picks the next step. Network failures close the dialog and show a network error toast.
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
import com.zenvonex.official.entity.BindCompanyResult;

class BindEnterpriseCardCallback implements ResultCallback {

    final AppointmentServiceListActivity activity;

    BindEnterpriseCardCallback(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("bindEnterpriseCard onSuccess >>>>> " + response.text);
        try {
            if (!StringUtils.isEmpty(response.text)) {
                BindCompanyResult bindCompanyResult = JSON.parseObject(response.text, BindCompanyResult.class);
                if (bindCompanyResult != null) {
                    // Code 1 reports the first bound result and reloads the service list. Code 2
                    // calls getSessionId, code 3 calls gotoLogin, and any other code closes the
                    // dialog with the server's message.
                    switch (bindCompanyResult.code) {

                        case 1:
                            // An empty or null results list throws here, and the catch then leads
                            // to the generic failure message below.
                            activity.onBindCardSuccess(bindCompanyResult.results.get(0));
                            activity.refreshServiceList();
                            break;

                        case 2:
                            activity.getSessionId();
                            break;

                        case 3:
                            activity.gotoLogin();
                            break;

                        default:
                            activity.dismissDialog(bindCompanyResult.message);
                            break;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an empty body, a null parse result or any exception, so each of these cases
        // ends with the generic failure text.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("bindEnterpriseCard onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
