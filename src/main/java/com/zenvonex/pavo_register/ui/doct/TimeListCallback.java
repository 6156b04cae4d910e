/*
 * Handles the reply to the doctor's time-slot request. The waiting dialog is dismissed first on
 * both success and failure. The JSON body is parsed into the activity's resourceTimeList. Then one
 * of three things happens: the slot descriptions fill the number picker and the reservation
 * confirm panel opens; if there are no slots, the activity goes straight to goToReserve; otherwise
 * an error toast is shown.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.response.DoctorResourceTimeList;

import java.util.List;

class TimeListCallback implements ResultCallback {
    final DoctorDetailActivity activity;

    TimeListCallback(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final NetResponse response) {
        LogUtils.d("DoctorDetailActivity.onSuccess(). ");
        activity.dismissWaitingDialog();
        try {
            // The parse result is stored on the activity field rather than in a local, so it stays
            // set even when the code below is not 1.
            activity.resourceTimeList = JSON.parseObject(response.text, DoctorResourceTimeList.class);
            // Code 1 means success, and code 301 carries a server message shown as is. Any other
            // reply, including a null parse, gets the generic failure toast.
            if (activity.resourceTimeList != null && 1 == activity.resourceTimeList.code) {
                List<DoctorResourceTimeList.Results> data = activity.resourceTimeList.getResults();  // 解析时间日期数据
                if (data != null && data.size() > 0) {
                    String[] timespanDesc = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        timespanDesc[i] = data.get(i).getTimespanDesc();
                    }
                    activity.numberPicker.setDisplayedValues(timespanDesc);
                    // The range runs from 0 to length-1, so each picker value indexes
                    // timespanDesc; e.g. 3 slots give values 0 to 2.
                    activity.numberPicker.setMinValue(0);
                    activity.numberPicker.setMaxValue(timespanDesc.length - 1);
                    View view = activity.numberPicker.getChildAt(0);
                    view.setFocusable(false);
                    activity.showReserveConfirm();
                } else {
                    // An empty or null result list is not an error: reservation proceeds without
                    // asking the user to pick a time.
                    LogUtils.d("DoctorDetailActivity.getTimeList(). Results无数据，则用doctorResource作为post数据来源");
                    activity.goToReserve();
                }
            } else if (activity.resourceTimeList != null && activity.resourceTimeList.code == 301) {
                ToastUtil.show(activity.getApplicationContext(), activity.resourceTimeList.message);
            } else {
                ToastUtil.show(activity.getApplicationContext(), R.string.pavo_msg_http_error_get_data_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity.getApplicationContext(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    @Override
    public void onFailed(final VolleyError error) {
        ToastUtil.show(activity.getApplicationContext(), R.string.pavo_msg_http_error_get_data_failed);
        activity.dismissWaitingDialog();
    }
}
