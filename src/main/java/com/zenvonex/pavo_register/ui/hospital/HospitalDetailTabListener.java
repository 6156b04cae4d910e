/*
 * Moves the detail activity's ViewPager when a tab is checked, rbDepList to page 0 and rbBasicInfo
 * to page 1, the inverse of the page listener's mapping. Other ids do nothing.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class HospitalDetailTabListener implements RadioGroup.OnCheckedChangeListener {

	final HospitalDetailActivity activity;

	HospitalDetailTabListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbDepList:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.rbBasicInfo:
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
