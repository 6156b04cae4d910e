/*
 * Moves the detail pager to the page matching the checked tab: rbDepList shows page 0 and
 * rbBasicInfo shows page 1, the same mapping the page listener uses.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class DetailTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final HospitalDetailActivity detailActivity;

    DetailTabCheckListener(HospitalDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the pager where it is.
        if (checkedId == R.id.rbDepList) {
            detailActivity.viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rbBasicInfo) {
            detailActivity.viewPager.setCurrentItem(1);
        }
    }
}
