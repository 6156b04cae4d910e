/*
 * Supplies fixed colours to the doctor-detail sliding tab strip, ignoring the tab position.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.graphics.Color;

import com.zenvonex.pavo_register.view.slidingtab.SlidingTabLayoutDoctorDetail;

class TabColorProvider implements SlidingTabLayoutDoctorDetail.ColorProvider {

    final DoctorDetailActivity activity;

    TabColorProvider(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        // Every tab gets the same opaque indicator colour.
        return Color.parseColor("#ffa418");
    }

    @Override
    public int getDividerColor(int position) {
        // An alpha of 00 makes dividers fully transparent, so none show between tabs.
        return Color.parseColor("#00000000");
    }
}
