/*
 * Keeps the activity's tab radio buttons in step with ViewPager page changes by checking the
 * button that matches the selected page.
 */
package com.zenvonex.pavo_register.ui.department;

import android.support.v4.view.ViewPager;

class TabPageListener implements ViewPager.OnPageChangeListener {

	final DepartmentActivity activity;

	TabPageListener(DepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Uses the same mapping as TabCheckListener: page 0 is the doctor list and page 1 the
		// summary. Other positions change nothing.
		switch (position) {
		case 0:
			activity.doctorListButton.setChecked(true);
			break;
		case 1:
			activity.summaryButton.setChecked(true);
			break;
		default:
			break;
		}
	}

}
