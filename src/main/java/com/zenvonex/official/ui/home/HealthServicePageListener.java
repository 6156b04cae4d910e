/*
 * Relays each page selection of the health service pager to HomeFragmentNew.operatePointItem, and
 * the scrolling callbacks are left empty.
 */
package com.zenvonex.official.ui.home;

import android.support.v4.view.ViewPager;

/**
 * 健康服务分页的翻页监听，选中页对应的圆点高亮
 */
class HealthServicePageListener implements ViewPager.OnPageChangeListener {
    final HomeFragmentNew fragment;

    HealthServicePageListener(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only the selected index i varies between calls, and the other arguments are fixed.
        fragment.operatePointItem(2, 1, fragment.healthPointViews, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
