/*
 * Builds each page through a new holder from CBViewHolderCreator and fills it with the data item
 * at the real position. With looping on, getCount reports 300 times the data size, and every
 * adapter position is mapped back to the data with modulo.
 */
package com.zenvonex.official.view.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.official.view.convenientbanner.holder.CBViewHolderCreator;
import com.zenvonex.official.view.convenientbanner.holder.Holder;

import java.util.List;

/**
 * 轮播页的适配器；循环时页数放大，位置对真实页数取余
 */
public class CBPageAdapter<T> extends PagerAdapter {
	/** 循环时的页数倍数 */
	private static final int MULTIPLE = 300;

	private final CBViewHolderCreator holderCreator;
	private final List<T> datas;
	private boolean canLoop = true;

	public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.datas = datas;
	}

	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
	}

	public int getRealCount() {
		return datas == null ? 0 : datas.size();
	}

	public int toRealPosition(int position) {
		int realCount = getRealCount();
		// Empty data maps every position to 0 rather than dividing by zero; with 3 items, position
		// 7 gives 1.
		return realCount == 0 ? 0 : position % realCount;
	}

	@Override
	public int getCount() {
		// Empty data gives 0 pages in either mode.
		return canLoop ? getRealCount() * MULTIPLE : getRealCount();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, so data
		// edits show up.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int realPosition = toRealPosition(position);
		Holder<T> holder = (Holder<T>) holderCreator.createHolder();
		View view = holder.createView(container.getContext());
		// The view is created before UpdateUI fills it, and then it is added to the container and
		// returned as the page's key object.
		holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
