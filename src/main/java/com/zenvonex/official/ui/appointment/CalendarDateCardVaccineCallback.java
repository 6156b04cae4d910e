/*
 * Handles the reply to a calendar date request by parsing the JSON body into a CalendarListResult,
 * whose code picks the next step on SelectHospitalActivity. Success passes the results to
 * showDateMore in mode 1 without closing the dialog here. Code 2 asks for a new session, code 3
 * sends the user to login, and other codes show the server's message.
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

class CalendarDateCardVaccineCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    CalendarDateCardVaccineCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCalendarDateCardVaccine onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                CalendarListResult _ProductHospitalDateResult = JSON.parseObject(response.text, CalendarListResult.class);
                if (_ProductHospitalDateResult != null) {
                    switch (_ProductHospitalDateResult.code) {
                        case 1: activity.showDateMore(1,_ProductHospitalDateResult.results); return;
                        case 2: activity.getSessionId(); return;
                        case 3: activity.gotoLogin(); return;
                        default: activity.dismissDialog(_ProductHospitalDateResult.message); return ;
                    }
                }
                // A null parse result ends here without any further call on the activity.
                return;
            } catch (Exception e) {e.printStackTrace();}
        }
        // Empty bodies and thrown exceptions both end in the generic failure text.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCalendarDateCardVaccine onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
