/*
 * Handles date picks in a HospitalDateSelectFragment's calendar: it logs an analytics event, turns
 * the Date into a string, and calls the activity's appointSettlement with that string and the
 * timeSpanId of the RegdateDegree whose regDate matches it.
 */
package com.zenvonex.official.ui.appointment.hospital;

import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

class DateSelectListener implements CalendarView.OnDateSelectedListener {

    final HospitalDateSelectFragment fragment;

    DateSelectListener(HospitalDateSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date) {
        MobclickAgent.onEvent(fragment.getContext(), "hospital_date_select");
        String dateString = StringUtil.ConverToString(date);

        // Only the first match is used, and a date with no matching entry does nothing.
        for (RegdateDegree degree : fragment.regDateDegrees) {
            if (dateString.equals(degree.regDate)) {
                fragment.activity.appointSettlement(dateString, degree.timeSpanId);
                return;
            }
        }
    }

    @Override
    public void onDateUnselected(Date date) {
    }
}
