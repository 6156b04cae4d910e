/*
 * Shows a pinned copy of a menu once the in-content menu has scrolled up past the top, and hides
 * it again when scrolled back. listenerFlowViewScrollState must be called first: it stores both
 * views and registers a layout listener on the pinned copy. Without that call, onScrollChanged
 * returns early and does nothing. On every scroll, onScrollChanged compares the vertical offset
 * with the in-content menu's top.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带悬浮菜单的ScrollView：内嵌菜单滚出顶部时显示悬浮的菜单副本，滚回时隐藏
 */
public class HoverScrollView extends ScrollView {
	/** 内嵌菜单的高度，由ViewHeightListener在布局后记录 */
	int viewHeight;
	private View flowView;
	private View hoverView;

	public HoverScrollView(Context context) {
		super(context);
	}

	public HoverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param flowView 随内容滚动的菜单
	 * @param hoverView 固定在顶部的菜单副本
	 */
	public void listenerFlowViewScrollState(View flowView, View hoverView) {
		this.flowView = flowView;
		this.hoverView = hoverView;
		hoverView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightListener(this, hoverView));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (flowView == null || hoverView == null) {
			return;
		}
		// Example: with flowView's top at 300, scrolling to t = 300 shows the copy and t = 299
		// hides it. While viewHeight is still 0, the copy stays hidden at any offset.
		hoverView.setVisibility(t >= flowView.getTop() && viewHeight != 0 ? View.VISIBLE : View.GONE);
	}
}
