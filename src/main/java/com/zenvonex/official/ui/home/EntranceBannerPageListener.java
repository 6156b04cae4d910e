/*
 * Keeps the entrance banner's page dots in step with the ViewPager by forwarding each newly
 * selected index to the fragment.
 */
package com.zenvonex.official.ui.home;

import android.support.v4.view.ViewPager;

class EntranceBannerPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragmentNew fragment;

    EntranceBannerPageListener(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Marks the selected page in entrancePointViews; the other two callbacks do nothing.
     */
    @Override
    public void onPageSelected(int i) {
        // Same call as the health service listener, but with second argument 2 and
        // entrancePointViews.
        fragment.operatePointItem(2, 2, fragment.entrancePointViews, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
