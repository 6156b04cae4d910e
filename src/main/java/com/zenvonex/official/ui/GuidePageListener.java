/*
 * Tracks the selected guide page and the last scroll state, and opens HomeActivity when the user
 * drags on the last page and the pager goes back to idle without settling.
 */
package com.zenvonex.official.ui;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.util.LeafLogger;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    private int currentPosition;
    private int lastState;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        LeafLogger.debug("onPageScrollStateChanged>>>>>>arg0=" + arg0);
        // ViewPager states are 0 idle, 1 dragging and 2 settling. A swipe from the second-to-last
        // page to the last goes 1, 2, 0, so lastState is 2 and nothing happens. A further drag on
        // the last page goes 1, 0 and leaves for home.
        if (arg0 == 0 && lastState == 1) {
            if (currentPosition == activity.pages.size() - 1) {
                // 转到首页
                activity.openActivity(HomeActivity.class);
                activity.finish();
            }
        }
        lastState = arg0;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentPosition = arg0;
        activity.selectPage(arg0);
        LeafLogger.debug("onPageSelected>>>>>>arg0=" + arg0);

    }
}
