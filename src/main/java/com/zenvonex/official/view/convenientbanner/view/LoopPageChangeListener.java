/*
 * Passes page events from a looping pager on to the pager's pageChangeListener. Selections are
 * turned into real item positions and reported only when that position changes. Scroll events on
 * the last real item are clamped to whole pages.
 */
package com.zenvonex.official.view.convenientbanner.view;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

	final CBLoopViewPager pager;

	/**
	 * Starts at -1 so the first selection never matches a real position and is always reported.
	 */
	private float lastPosition;

	LoopPageChangeListener(CBLoopViewPager pager) {
		this.pager = pager;
		this.lastPosition = -1;
	}

	@Override
	public void onPageSelected(int position) {
		// 获取真实的item位置
		position = pager.loopAdapter.toRealPosition(position);
		// 真实的item位置不一样
		if (lastPosition != position) {
			lastPosition = position;
			if (pager.pageChangeListener != null) {
				pager.pageChangeListener.onPageSelected(position);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (pager.pageChangeListener != null) {
			int realPosition = position;
			// 最后一个item滑动超过一半时，按第一个item处理
			if (realPosition == pager.loopAdapter.getRealCount() - 1) {
				if (offset > .5) {
					pager.pageChangeListener.onPageScrolled(0, 0, 0);
				} else {
					pager.pageChangeListener.onPageScrolled(realPosition, 0, 0);
				}
			} else {
				pager.pageChangeListener.onPageScrolled(realPosition, offset, offsetPixels);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

}
