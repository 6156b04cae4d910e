/*
 * Parses the reply to a calendar date request into a CalendarListResult and acts on
 * SelectHospitalActivity by its code. Code 1 shows the dates through showDateMore in mode 1, and
 * codes 2 and 3 start a session refresh or the login screen. Other codes close the dialog with the
 * server message. Network failures close the dialog and show a toast built from the VolleyError.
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

class CalendarDateCommonCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    CalendarDateCommonCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCalendarDateCommon onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                CalendarListResult _CalendarListResult = JSON.parseObject(response.text, CalendarListResult.class);
                if (_CalendarListResult != null) {
                    switch (_CalendarListResult.code) {
                        case 1: activity.showDateMore(1,_CalendarListResult.results); return;
                        case 2: activity.getSessionId(); return;
                        case 3: activity.gotoLogin(); return;
                        default: activity.dismissDialog(_CalendarListResult.message); return;
                    }
                }
                // Only a null result from parseObject reaches this return.
                return;
            } catch (Exception e) {e.printStackTrace();}
        }
        // Covers an empty body and any exception thrown while parsing or dispatching.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCalendarDateCommon onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
