/*
 * Handles a calendar date reply for SelectHospitalActivity by parsing it into a CalendarListResult
 * and branching on the code: 1 shows the dates, 2 calls getSessionId, 3 calls gotoLogin, and
 * others show the server message. An empty body or a thrown exception shows the generic failure
 * text, and a network failure shows a network error toast.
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

class CalendarDateDentistryCommonCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    CalendarDateDentistryCommonCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCalendarDateDentistryCommon onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                CalendarListResult _CalendarListResult = JSON.parseObject(response.text, CalendarListResult.class);
                if (_CalendarListResult != null) {
                    switch (_CalendarListResult.code) {
                        // Unlike the 2 and 3 branches, success closes the dialog itself right
                        // after showDateMore is called with mode 1.
                        case 1:  activity.showDateMore(1,_CalendarListResult.results); activity.dismissDialog(); return;
                        case 2: activity.getSessionId(); return;
                        case 3: activity.gotoLogin(); return;
                        default: activity.dismissDialog(_CalendarListResult.message); return ;
                    }
                }
                // Reached only when parseObject returned null.
                return;
            } catch (Exception e) {e.printStackTrace();}
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCalendarDateDentistryCommon onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
