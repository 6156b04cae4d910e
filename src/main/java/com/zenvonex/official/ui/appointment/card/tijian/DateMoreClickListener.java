/*
 * Click listener that asks the hospital fragment's host activity to show its more-dates selection,
 * always passing type 1.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.view.View;

/** 
 * 设置更多日期点击事件
 */
class DateMoreClickListener implements View.OnClickListener {
    final TijianHospitalByCardFragment fragment;

    DateMoreClickListener(TijianHospitalByCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showDateMore(1);
    }
}
