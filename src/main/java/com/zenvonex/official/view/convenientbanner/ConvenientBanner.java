/*
 * A banner made of a CBLoopViewPager that fills the view, with a row of indicator dots at the
 * bottom centre, and it can page automatically. setPages builds a CBPageAdapter from the holder
 * creator and data. If indicator images were set earlier, it also rebuilds the dots. The dots are
 * driven by a PageIndicator, which becomes the pager's page-change listener and forwards events to
 * any user listener. Auto-turning posts AdSwitchTask on this view, and each run advances one page
 * and posts itself again while turning stays on.
 */
package com.zenvonex.official.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvonex.official.view.convenientbanner.adapter.CBPageAdapter;
import com.zenvonex.official.view.convenientbanner.listener.PageIndicator;
import com.zenvonex.official.view.convenientbanner.holder.CBViewHolderCreator;
import com.zenvonex.official.view.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：可循环的ViewPager加底部的页面指示点，可自动翻页
 */
public class ConvenientBanner<T> extends RelativeLayout {
	private final CBLoopViewPager viewPager;
	private final LinearLayout pointLayout;
	private final ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	private List<T> datas;
	private CBPageAdapter<T> pageAdapter;
	private PageIndicator pageIndicator;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private int[] indicatorRes;
	private long autoTurningTime;
	private boolean turning;
	private boolean canTurn;
	private boolean canLoop = true;
	private final Runnable adSwitchTask = new AdSwitchTask(this);

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new CBLoopViewPager(context);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pointLayout = new LinearLayout(context);
		pointLayout.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.bottomMargin = dp(6);
		addView(pointLayout, lp);
	}

	public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.datas = datas;
		pageAdapter = new CBPageAdapter<T>(holderCreator, datas);
		// Passes canLoop so the pager matches the current loop setting.
		viewPager.setAdapter(pageAdapter, canLoop);
		// Lets setPageIndicator be called before setPages: the dots are built once data exists.
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
		return this;
	}

	/**
	 * 数据集合内容变化后刷新页面和指示点
	 */
	public void notifyDataSetChanged() {
		if (pageAdapter == null) {
			return;
		}
		pageAdapter.notifyDataSetChanged();
		if (indicatorRes != null) {
			setPageIndicator(indicatorRes);
		}
	}

	public ConvenientBanner<T> setPointViewVisible(boolean visible) {
		pointLayout.setVisibility(visible ? VISIBLE : GONE);
		return this;
	}

	/**
	 * @param pageIndicatorId 指示点的两张图片：[未选中, 选中]
	 */
	public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
		indicatorRes = pageIndicatorId;
		pointLayout.removeAllViews();
		pointViews.clear();
		// Without data there are no dots, but the images are kept for a later setPages call.
		if (datas == null) {
			return this;
		}
		for (int i = 0; i < datas.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setPadding(dp(3), 0, dp(3), 0);
			// Index 0 is the unselected image and index 1 the selected one; the dot for the
			// pager's current real page starts out selected.
			point.setImageResource(i == viewPager.getRealItem() ? pageIndicatorId[1] : pageIndicatorId[0]);
			pointViews.add(point);
			pointLayout.addView(point);
		}
		// PageIndicator becomes the pager's listener and forwards to onPageChangeListener, so a
		// listener set before or after this call still hears page changes.
		pageIndicator = new PageIndicator(pointViews, pageIndicatorId);
		pageIndicator.setOnPageChangeListener(onPageChangeListener);
		viewPager.setOnPageChangeListener(pageIndicator);
		return this;
	}

	public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		onPageChangeListener = listener;
		// Before any indicator exists, the listener goes straight to the pager; setPageIndicator
		// later moves it behind the PageIndicator.
		if (pageIndicator != null) {
			pageIndicator.setOnPageChangeListener(listener);
		} else {
			viewPager.setOnPageChangeListener(listener);
		}
		return this;
	}

	public boolean isTurning() {
		return turning;
	}

	/**
	 * 开始自动翻页
	 * @param autoTurningTime 翻页间隔（毫秒）
	 */
	public ConvenientBanner<T> startTurning(long autoTurningTime) {
		// Stopping first removes the pending task, so a restart does not leave two tasks posted.
		if (turning) {
			stopTurning();
		}
		canTurn = true;
		this.autoTurningTime = autoTurningTime;
		turning = true;
		postDelayed(adSwitchTask, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(adSwitchTask);
	}

	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
		viewPager.setCanLoop(canLoop);
	}

	/**
	 * 跳到第index个真实页面
	 */
	public void setcurrentitem(int index) {
		if (pageAdapter == null) {
			return;
		}
		// With looping, jumps to half of the adapter's 300-times range so the user can swipe both
		// ways. For example, 4 real pages and index 2 give item 602, which the adapter maps back
		// to 2 because 602 % 4 = 2.
		int base = canLoop ? pageAdapter.getRealCount() * 150 : 0;
		viewPager.setCurrentItem(base + index, false);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel; 6dp at density 1.5 gives 9.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 自动翻页：翻到下一页后再次延时执行
	 */
	static class AdSwitchTask implements Runnable {
		final ConvenientBanner<?> banner;

		AdSwitchTask(ConvenientBanner<?> banner) {
			this.banner = banner;
		}

		@Override
		public void run() {
			// Does nothing and stops reposting when turning is off, when there is no adapter, or
			// when there is at most one page.
			if (banner.turning && banner.canTurn && banner.pageAdapter != null && banner.pageAdapter.getCount() > 1) {
				int next = banner.viewPager.getCurrentItem() + 1;
				// Wraps to item 0 after the last item counted by getCount, which in loop mode is
				// the end of the enlarged range.
				if (next >= banner.pageAdapter.getCount()) {
					next = 0;
				}
				banner.viewPager.setCurrentItem(next);
				// Reposting from inside run keeps the cycle going; stopTurning breaks it by
				// clearing turning and removing the pending post.
				banner.postDelayed(banner.adSwitchTask, banner.autoTurningTime);
			}
		}
	}
}
