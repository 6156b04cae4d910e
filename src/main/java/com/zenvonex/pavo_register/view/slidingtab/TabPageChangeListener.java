/*
 * Listens to the ViewPager and, once a page is selected, has the tab layout highlight the matching
 * tab.
 */
package com.zenvonex.pavo_register.view.slidingtab;

import android.support.v4.view.ViewPager;

/**
 * 页面切换后选中对应标签
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayoutDoctorDetail tabLayout;

    TabPageChangeListener(SlidingTabLayoutDoctorDetail tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The scroll callbacks are left empty, so the indicator jumps to the new tab rather than
        // sliding with the drag.
        tabLayout.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
