/*
 * Wraps a ViewPager around a looping CBPageAdapter so pages can be swiped past either end, and
 * keeps the current page in the adapter's virtual index space. setAdapter must run first, because
 * setCanLoop does nothing and getRealItem returns 0 until loopAdapter is set.
 * setOnPageChangeListener only stores the caller's listener rather than registering it with the
 * ViewPager; the listener added in init is the one the ViewPager calls.
 */
package com.zenvonex.official.view.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zenvonex.official.view.convenientbanner.adapter.CBPageAdapter;

/**
 * 可循环的ViewPager：页面切换回调以真实位置交给pageChangeListener
 */
public class CBLoopViewPager extends ViewPager {
	CBPageAdapter<?> loopAdapter;
	ViewPager.OnPageChangeListener pageChangeListener;

	public CBLoopViewPager(Context context) {
		super(context);
		init();
	}

	public CBLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.addOnPageChangeListener(new LoopPageChangeListener(this));
	}

	/**
	 * 循环时从中间开始，左右都能滑动
	 */
	public void setAdapter(CBPageAdapter<?> adapter, boolean canLoop) {
		loopAdapter = adapter;
		loopAdapter.setCanLoop(canLoop);
		super.setAdapter(adapter);
		// With looping on, starting at realCount * 150 leaves many laps to swipe left; for
		// example, 4 real pages start at virtual item 600.
		setCurrentItem(canLoop ? adapter.getRealCount() * 150 : 0, false);
	}

	public void setCanLoop(boolean canLoop) {
		if (loopAdapter == null) {
			return;
		}
		// The real page is read before the loop mode changes, so the same page stays shown after
		// the switch.
		int realItem = getRealItem();
		loopAdapter.setCanLoop(canLoop);
		loopAdapter.notifyDataSetChanged();
		// For example, with 4 pages on real item 2, turning looping on moves to virtual item 602,
		// and turning it off moves to item 2.
		setCurrentItem(canLoop ? loopAdapter.getRealCount() * 150 + realItem : realItem, false);
	}

	public int getRealItem() {
		return loopAdapter == null ? 0 : loopAdapter.toRealPosition(getCurrentItem());
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}
}
