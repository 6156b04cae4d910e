/*
 * Handles the dentistry-card date reply for SelectHospitalActivity. For code 1 it shows the
 * activity's calendar dates when orgMode is set; otherwise it passes the reply's dates to
 * showDateMore with 2. Any other code dismisses the dialog with the server message. Empty text or
 * a parse error shows the generic failure message.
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

class CardDentistryDateCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    CardDentistryDateCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDateByHospitalCardDentistry onSuccess >>>>> " + response.text);
        CalendarListResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, CalendarListResult.class);
                if (result != null && result.code == 1) {
                    // In orgMode the parsed results are not passed on; showCalendarDates takes no
                    // arguments.
                    if(activity.orgMode){
                        activity.showCalendarDates();

                    }else{
                        // Only this branch hands result.results to the activity; the orgMode
                        // branch ignores them.
                        activity.showDateMore(2, result.results);
                    }
                    return;
                }

                // failure code; a null result ends in the catch below
                activity.dismissDialog(result.message);
                // There is no case for codes 2 or 3 here, unlike the other card callbacks, so
                // every code other than 1 ends in this dismissDialog.
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getDateByHospitalCardDentistry onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
