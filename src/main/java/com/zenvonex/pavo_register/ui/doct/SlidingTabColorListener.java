/*
 * Tab colorizer for the doctor detail sliding tabs that returns one fixed indicator color and a
 * divider color for every tab, ignoring the position.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.graphics.Color;

import com.zenvonex.pavo_register.view.slidingtab.SlidingTabLayoutDoctorDetail;

class SlidingTabColorListener implements SlidingTabLayoutDoctorDetail.SlidingTabColorizer {
    final DoctorDetailActivity activity;

    SlidingTabColorListener(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return Color.parseColor("#ffa418");
    }

    @Override
    public int getDividerColor(int position) {
        // The first two hex digits are alpha 00, so dividers are drawn fully transparent.
        return Color.parseColor("#00000000");
    }
}
