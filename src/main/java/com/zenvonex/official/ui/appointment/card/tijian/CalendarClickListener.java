/*
 * Click listener held by the hospital fragment; it asks the fragment's host activity to fetch
 * calendar dates through getCalendarDate and keeps no state.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

/** 
 * 查询定位完成日历日期
 */
class CalendarClickListener implements View.OnClickListener {
    final TijianHospitalByCardFragment fragment;

    CalendarClickListener(TijianHospitalByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.getCalendarDate();
        
    }
}
