/*
 * Keeps the detail activity's tab radio buttons in step with ViewPager swipes: page 0 checks the
 * department tab and page 1 the info tab. Other positions are ignored.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.support.v4.view.ViewPager;

class HospitalDetailPageListener implements ViewPager.OnPageChangeListener {

	final HospitalDetailActivity activity;

	HospitalDetailPageListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.deptTab.setChecked(true);
			break;
		case 1:
			activity.infoTab.setChecked(true);
			break;
		}
	}
}
