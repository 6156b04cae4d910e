/*
 * Parses the date-by-hospital reply into a CalendarListResult and routes it by code on
 * SelectHospitalActivity. Code 1 shows the dates through showDateMore in mode 2, code 2 refreshes
 * the session through getSessionId, code 3 opens login, and any other code shows the server
 * message. Transport errors close the dialog and raise a network error toast.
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

class DateByHospitalCardGiftCallback implements ResultCallback {
    final SelectHospitalActivity activity;

    DateByHospitalCardGiftCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDateByHospitalCardGift onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                CalendarListResult _ProductHospitalDateResult = JSON.parseObject(response.text, CalendarListResult.class);
                // A null result from parseObject throws on this code read and is caught below.
                switch (_ProductHospitalDateResult.code) {
                    case 1: activity.showDateMore(2,_ProductHospitalDateResult.results); return;
                    case 2: activity.getSessionId(); return;
                    case 3: activity.gotoLogin(); return;
                    default: activity.dismissDialog(_ProductHospitalDateResult.message); return ;
                }

            } catch (Exception e) {e.printStackTrace();}
        }
        // Shared end for an empty body or any caught exception.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getDateByHospitalCardGift onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
