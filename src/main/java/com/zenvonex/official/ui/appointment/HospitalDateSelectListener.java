/*
 * When a calendar day is picked, sends an analytics event and stores the day, formatted, as the
 * activity's selectedDate. If that date appears in dateItems, it starts a follow-up request chosen
 * by selectHospitalType.
 */
package com.zenvonex.official.ui.appointment;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.basic.view.calendar.DaySelectListener;
import com.zenvonex.official.entity.DateItem;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

class HospitalDateSelectListener implements DaySelectListener {

    final SelectHospitalActivity activity;

    HospitalDateSelectListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelect(DateBean day) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "hospital_date_select");
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so the picked month is shifted down by one.
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        activity.selectedDate = StringUtils.ConverToString(c.getTime());
        // A day not in dateItems only updates selectedDate and triggers no request.
        for (DateItem d : activity.dateItems) {
            if (activity.selectedDate.equals(d.getDate())) {
                // Type 10 passes the matching item's time span text and id; type 11 loads
                // dentistry times; other types do nothing.
                if (activity.selectHospitalType == 10) {
                    activity.setTimeSpanAndRequest(d.getTimeSpanStr(), d.getTimeSpanId());
                } else if (activity.selectHospitalType == 11) {
                    activity.setPriceAndRequestDentistryTimes();
                }
                break;
            }
        }
    }
}
