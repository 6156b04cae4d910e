/*
 * Keeps HospitalDetailActivity's image counter in step with its pager. The selected index is
 * stored on each selection, and the text is rewritten only when scrolling comes to rest.
 */
package com.zenvonex.official.ui.hospital;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.R;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final HospitalDetailActivity owner;

    DetailPageChangeListener(HospitalDetailActivity owner){
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

    }

    @Override
    public void onPageSelected(int position){
        owner.pageCount = position;
    }

    @Override
    public void onPageScrollStateChanged(int state){
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // The stored index is zero-based, so page index 2 of 5 images shows as 3 of 5, with
            // the viewList size as the total.
            owner.countText.setText(owner.getString(R.string.hospital_detail_img_count, (owner.pageCount + 1), owner.viewList.size()));
        }
    }
}
