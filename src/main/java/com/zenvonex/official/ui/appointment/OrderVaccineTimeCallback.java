/*
 * Handles the reply to the vaccine appointment-time query and passes the returned times to
 * buildVaccineSettlement on SelectHospitalActivity, closing the dialog afterwards. Codes 2 and 3
 * call getSessionId or gotoLogin without closing the dialog here. Any other code shows the server
 * message, and an empty or unparsable body shows the generic failure text.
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
import com.zenvonex.official.entity.WatsonTimeResult;

class OrderVaccineTimeCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    OrderVaccineTimeCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getOrderVaccineTime onSuccess >>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                WatsonTimeResult result = JSON.parseObject(response.text, WatsonTimeResult.class);
                switch (result.code) {
                    case 1:
                        // The dialog is closed only after buildVaccineSettlement returns, so an
                        // exception there skips dismissDialog() and the generic failure message is
                        // shown instead.
                        activity.buildVaccineSettlement(result.results);
                        activity.dismissDialog();

                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getOrderVaccineTime onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
