/*
 * Keeps HospitalDetailAdapter's image counter in step with its pager. A selection stores the page
 * index in the owner's currentPage, and scroll offsets are ignored.
 */
package com.zenvonex.official.view.hospital;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.R;

/**
 * viewPager监听,实现页面数量跟着更新
 */
class HospitalPageChangeListener implements ViewPager.OnPageChangeListener {

    final HospitalDetailAdapter owner;

    HospitalPageChangeListener(HospitalDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the pager's idle state, so the counter changes once scrolling settles. Page
        // index 2 of 5 images shows 3 and 5.
        if (state == 0) {
            //翻页结束时更新数量
            owner.imageCountView.setText(owner.activity.getString(R.string.hospital_detail_img_count, owner.currentPage + 1, owner.pageViews.size()));
        }
    }
}
