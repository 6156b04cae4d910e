/*
 * On a day pick for changing a vaccine appointment date, stores the formatted date in selectedDate
 * and logs it. If that date is listed in dateItems, it shows the progress dialog and requests the
 * available vaccine times.
 */
package com.zenvonex.official.ui.appointment;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.basic.view.calendar.DaySelectListener;
import com.zenvonex.official.entity.DateItem;

import java.util.Calendar;

class VaccineChangeDateSelectListener implements DaySelectListener {

    final SelectHospitalActivity activity;

    VaccineChangeDateSelectListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDaySelect(DateBean day) {
        Calendar c = Calendar.getInstance();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        activity.selectedDate = StringUtils.ConverToString(c.getTime());
        LogUtils.e("initVaccineChangeDateCalendar selectDate >>>>> "+activity.selectedDate);
        // A day missing from dateItems updates selectedDate but shows no dialog and sends no
        // request.
        for (DateItem d : activity.dateItems) {
            if (activity.selectedDate.equals(d.getDate())) {
                activity.getProgressDialog().show();
                activity.requestOrderVaccineTime();
                break;
            }
        }
    }
}
