/*
 * Handles the product Watson date reply for SelectHospitalActivity. Code 1 hands the dates to
 * showDateMore with 2. Every other code dismisses the dialog with the server message, and empty
 * text or an exception shows the generic failure message.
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
import com.zenvonex.official.entity.CalendarListResult;

class ProductWatsonDateCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    ProductWatsonDateCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDateByHospitalProductWatson onSuccess >>> " + response.text);
        CalendarListResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, CalendarListResult.class);
                // A null parse result throws on result.code and is caught below.
                switch (result.code) {
                case 1:
                    // The success path does not dismiss the dialog in this class.
                    activity.showDateMore(2, result.results);
                    break;

                // Codes 2 and 3 have no case here, so they too end in dismissDialog with
                // result.message rather than getSessionId or gotoLogin.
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
        LogUtils.e("getDateByHospitalProductWatson onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
