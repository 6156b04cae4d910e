/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the view itself,
 * attached to the container on instantiate and removed on destroy.
 */
package com.zenvonex.official.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页健康服务的分页：每页是一个已布局好的视图
 */
public class HealthServicePagerAdapter extends PagerAdapter {
	private final List<? extends View> views;

	public HealthServicePagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view still attached elsewhere is detached first, because addView throws if the child
		// already has a parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
