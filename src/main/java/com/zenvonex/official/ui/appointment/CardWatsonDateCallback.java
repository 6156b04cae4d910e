/*
 * Handles the Watson-card date reply for SelectHospitalActivity. Code 1 forwards the dates to
 * showDateMore with 2, code 2 calls getSessionId and code 3 calls gotoLogin. Any other code
 * dismisses the dialog with the server message. Empty text or a thrown exception ends in the
 * generic failure message.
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

class CardWatsonDateCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    CardWatsonDateCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDateByHospitalCardWatson onSuccess >>> " + response.text);
        CalendarListResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, CalendarListResult.class);
                // result.code is read without a null check. A null parse result therefore throws,
                // and the catch leads to the generic message.
                switch (result.code) {
                case 1:
                    // No dismissDialog follows on this path in this class; only the default case
                    // and the failure paths call it.
                    activity.showDateMore(2, result.results);
                    break;

                case 2:
                    // Every handled code reaches the return below, so the generic message appears
                    // only for empty text or an exception.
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
        LogUtils.e("getDateByHospitalCardWatson onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
