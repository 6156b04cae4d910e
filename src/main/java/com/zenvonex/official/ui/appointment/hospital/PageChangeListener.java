/*
 * Keeps a HospitalComboListActivity's image counter in step with its ViewPager: onPageSelected
 * records the page in currentImageIndex, and the counter text is rewritten only once scrolling
 * settles.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final HospitalComboListActivity activity;

    PageChangeListener(HospitalComboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentImageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // The index is shown one-based: page 0 of 3 images is formatted with 1 and 3.
            activity.imageCountText.setText(activity.getString(R.string.hospital_detail_img_count,
                    activity.currentImageIndex + 1, activity.imageViews.size()));
        }
    }
}
