/*
 * Tracks the selected guide page and forwards it to activity.selectPage; on each scroll-state
 * change it shows the start button on the last page and the schedule layout on any other page.
 */
package com.zenvonex.official.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    private int lastPage;

    @Override
    public void onPageSelected(int position) {
        lastPage = position;
        activity.selectPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // lastPage starts at 0, so with 4 pages the button appears only after index 3 has been
        // selected and the next scroll-state change arrives.
        if (lastPage == activity.pages.size() - 1) {
            activity.scheduleLayout.setVisibility(View.GONE);
            activity.startButton.setVisibility(View.VISIBLE);
        } else {
            activity.scheduleLayout.setVisibility(View.VISIBLE);
            activity.startButton.setVisibility(View.GONE);
        }
    }

}
