/*
 * Keeps DiagnosisPicShowActivity's image counter in step with its ViewPager. A selected page is
 * stored in currentIndex, and the counter text is rewritten once scrolling stops.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.R;

class PicPageChangeListener implements ViewPager.OnPageChangeListener {
	final DiagnosisPicShowActivity activity;

	PicPageChangeListener(DiagnosisPicShowActivity vDiagnosisPicShowActivity) {
		activity = vDiagnosisPicShowActivity;
	}

	@Override
	public void onPageSelected(int rPosition) {
		activity.currentIndex = rPosition;
	}

	@Override
	public void onPageScrollStateChanged(int rState) {
		// The text is refreshed only when the pager goes idle and uses a one-based index. For
		// example, page 0 of 5 images passes 1 and 5 to the hospital_detail_img_count format.
		if (rState == ViewPager.SCROLL_STATE_IDLE) {
			activity.indexText.setText(activity.getString(
					R.string.hospital_detail_img_count,
					activity.currentIndex + 1,
					activity.imageUrls.size()));
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
