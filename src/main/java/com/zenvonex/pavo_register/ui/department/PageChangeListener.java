/*
 * Keeps the radio buttons in step with swipes: selecting page 0 checks the doctor list button and
 * page 1 checks the summary button.
 */
package com.zenvonex.pavo_register.ui.department;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final DepartmentActivity activity;

    PageChangeListener(DepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button fires RadioCheckListener, which sets the pager to the page already
        // shown.
        switch (position) {
            case 0:
                activity.doctorListButton.setChecked(true);
                break;
            case 1:
                activity.summaryButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
