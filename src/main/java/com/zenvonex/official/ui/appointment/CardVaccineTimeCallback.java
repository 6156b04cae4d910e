/*
 * Handles the vaccine-card time reply for SelectHospitalActivity. Code 1 passes the
 * WatsonTimeResult list to buildVaccineSettlement and then dismisses the dialog. Codes 2 and 3
 * call getSessionId and gotoLogin, and other codes show the server message. Empty text, or an
 * exception while parsing or building, falls back to the generic failure message.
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

class CardVaccineTimeCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    CardVaccineTimeCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCardVaccineTime onSuccess >>> " + response.text);
        WatsonTimeResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, WatsonTimeResult.class);
                // A null parse result throws here and ends in the catch.
                switch (result.code) {
                case 1:
                    // buildVaccineSettlement runs before dismissDialog. If it throws, the dialog
                    // is dismissed by the fallback with the generic message instead.
                    activity.buildVaccineSettlement(result.results);
                    activity.dismissDialog();
                    break;

                case 2:
                    // Codes 2 and 3 do not dismiss the dialog here. The return below stops the
                    // generic message from also being shown.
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
        LogUtils.e("getCardVaccineTime onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
