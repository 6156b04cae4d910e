/*
 * Keeps the detail screen's tab buttons in step with the pager: selecting page 0 checks the
 * department tab and page 1 checks the info tab.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final HospitalDetailActivity detailActivity;

    DetailPageChangeListener(HospitalDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    // 当页面在滑动的时候触发  ,position  :当前页面   ，滑动比例
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    // 当页面变化的时候触发  ,position  :当前页面
    @Override
    public void onPageSelected(int arg0) {
        // Any other page index changes no tab. Checking a tab fires the tab listener, which asks
        // the pager for the page it already shows.
        switch (arg0) {
            case 0:
                detailActivity.deptTab.setChecked(true);
                break;
            case 1:
                detailActivity.infoTab.setChecked(true);
                break;
            default:
                break;
        }
    }

    // 当页面滑动+卷动完成后触发   (静止，拖拽，惯性滑行)
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
