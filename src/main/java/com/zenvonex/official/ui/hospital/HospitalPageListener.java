/*
 * Keeps the hospital detail activity's image count text in step with the pager: onPageSelected
 * stores the new index in the activity's pageCount, and the text is rewritten only when scrolling
 * comes to rest.
 */
package com.zenvonex.official.ui.hospital;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.R;

/**
 * 医院图片查看器切换监听
 */
class HospitalPageListener implements ViewPager.OnPageChangeListener {
    final HospitalDetailActivity activity;

    HospitalPageListener(HospitalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        activity.pageCount = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 0 is the idle state, so the text changes once the swipe settles; for example,
        // index 2 with five views passes 3 and 5 to the format string.
        if (arg0 == 0) {// 滑动结束
            // 设置页面指示
            activity.countText.setText(activity.getString(
                    R.string.hospital_detail_img_count,
                    activity.pageCount + 1, activity.viewList.size()));
        }
    }
}
