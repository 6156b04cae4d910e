/*
 * Moves the activity's ViewPager to the page that matches the checked radio tab: doctor list to
 * page 0, summary to page 1. Other ids are ignored.
 */
package com.zenvonex.pavo_register.ui.department;

import android.widget.RadioGroup;

import com.zenvonex.official.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final DepartmentActivity activity;

	TabCheckListener(DepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbDoctorList) {
			activity.viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.rbSummary) {
			activity.viewPager.setCurrentItem(1);
		}
	}

}
