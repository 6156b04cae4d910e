/*
 * Handles the reply to the appointment-time query for a chosen booking date and passes the
 * returned times to buildProductDentistrySettlement on SelectHospitalActivity. Only code 1 is
 * treated as success; there is no separate branch for codes 2 or 3, so they show the server
 * message like any other code.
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

/**
 * 功能		：按预约日期查询时间信息
 */
class AppointTimeByRegDateCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    AppointTimeByRegDateCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getAppointTimeByRegDate onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                WatsonTimeResult result = JSON.parseObject(response.text, WatsonTimeResult.class);
                switch (result.code) {
                    case 1:
                        // The dialog is closed only after the settlement is built, so an exception
                        // inside the builder skips dismissDialog() and ends in the generic failure
                        // message instead.
                        activity.buildProductDentistrySettlement(result.results);
                        activity.dismissDialog();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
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
        LogUtils.e("getAppointTimeByRegDate onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
