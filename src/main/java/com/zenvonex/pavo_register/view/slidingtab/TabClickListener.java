/*
 * Holds one tab's page index and forwards a click on that tab to the layout, which moves the pager
 * to that page.
 */
package com.zenvonex.pavo_register.view.slidingtab;

import android.view.View;

/**
 * 点击标签切换到对应页面
 */
class TabClickListener implements View.OnClickListener {
    final SlidingTabLayoutDoctorDetail tabLayout;
    final int position;

    TabClickListener(SlidingTabLayoutDoctorDetail tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabLayout.onTabClick(position);
    }
}
