/*
 * A ScrollView that forwards every scroll-offset change and every layout request to one optional
 * listener. Setting a listener replaces the previous one, and null stops the callbacks.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @类说明:带有滚动监听的滚动视图
 */
public class ObserverScrollView extends ScrollView{
	
	/** 滚动监听器 */
	private ScrollListener scrollListener = null;
	
	/**
	 * 构造方法，实例化类
	 * @param context
	 */
	public ObserverScrollView(Context context) {
		super(context);
	}
	
	/**
	 * 构造方法，实例化类
	 * @param context
	 * @param attrs
	 */
	public ObserverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 创建滚动监听器
	 */
	public void setScrollViewListener(ScrollListener listener) {
		//赋给scrollListener
		scrollListener = listener;
	}
	
	/**
	 * 监听滚动状态，传递给监听器中的方法
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, so the listener gets the new offsets l and t along with the
		// previous ones, oldl and oldt.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	
	/**
	 * 请求重新布局时，通知监听器
	 */
	@Override
	public void requestLayout() {
		// The listener is told when the request is made, before layout actually runs.
		super.requestLayout();
		if (scrollListener != null) {
			scrollListener.onRelayout();
		}
	}
	/**
	 * 创建滚动状态监听器的接口
	 */
	public interface ScrollListener {
		void onScrollChanged(ObserverScrollView sv, int l, int t, int oldl, int oldt);
		void onRelayout();
	}
	
}
