/*
 * The sliding-row list of CLListView, made to sit inside a ScrollView: onMeasure asks for the
 * height of every row, so the outer ScrollView does the scrolling. Rows are wrapped in
 * SlidingLayouts through CLListViewForScroolViewAdapter; onInterceptTouchEvent closes the
 * previously touched row when a touch starts and passes taps to the item click listener; a cancel
 * broadcast from SlidingLayout, heard while attached, updates the tracked row.
 */
package com.zenvonex.official.view.listview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 专门为scrollview设计的 CLListView
 *
 */
public class CLListViewForScroolView extends ListView {

	// 为每一个item创建侧滑菜单
		MenuCreator menuCreator = null;
		// 用来记录当前点击位置
		private int currentPosition = 0;
		// 用来记录当前打开项位置
		private int openedPosition = -1;
		// 接收取消广播
		private CLListViewForScroolViewCancelReceiver cancelReceiver = null;
		// 点击项监听者
		private AdapterView.OnItemClickListener itemClickListener = null;
		// 记录按下位置x
		private float downX = 0f;
		// 记录已打开的项
		private SlidingLayout openedLayout = null;
		// 记录每次动作的侧滑布局
		private SlidingLayout pressedLayout = null;
		// 取消广播的过滤器
		private IntentFilter cancelFilter = null;

		public CLListViewForScroolView(Context context) {
			this(context, null);
		}

		public CLListViewForScroolView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public CLListViewForScroolView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			// 注册广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("SLIDINGLAYOUT_ACTION_CANCEL");
			// Built once and reused on every attach, so each register is matched by an unregister
			// of the same receiver.
			cancelReceiver = new CLListViewForScroolViewCancelReceiver();
			// Listens for the cancel broadcast from SlidingLayout while attached; the action
			// string must match the one it sends.
			cancelFilter = filter;
			setFocusable(true);
			setFocusableInTouchMode(true);
		}
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			getContext().getApplicationContext().registerReceiver(cancelReceiver,
					cancelFilter);
		}

		@Override
		protected void onDetachedFromWindow() {
			getContext().getApplicationContext().unregisterReceiver(cancelReceiver);
			super.onDetachedFromWindow();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    // 展开全部高度，以便嵌套在ScrollView中
		    int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST); 
		    // Shifting right by two keeps the size within the 30 bits a MeasureSpec leaves beside
		    // its mode; with AT_MOST, ListView measures its height as the total of all its rows.
		    super.onMeasure(widthMeasureSpec, measureSpec); 
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			SwipeMenuAdapter swipeMenuAdapter = new CLListViewForScroolViewAdapter(this,
					getContext(), adapter);
			super.setAdapter(swipeMenuAdapter);
		}

		/**
		 * 设置创建菜单项监听者
		 * 
		 * @param creator
		 *            监听者
		 */
		public void setMenuCreator(MenuCreator creator) {
			// Menus are created only when a row view is first built, so set the creator before
			// rows exist.
			menuCreator = creator;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				downX = ev.getX();
				// A new touch closes the row tracked from the previous gesture before ListView
				// sees it; closeItem skips a row already at x 0.
				if (null != openedLayout && openedPosition != -1) {
					openedLayout.closeItem();
				}
				try {
					if(null != menuCreator) {
						// A NullPointerException from the callback is printed and swallowed so the
						// event still reaches super.
						menuCreator.onNewPosition(currentPosition);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				try {
					// A click counts only when the finger lifts at exactly the x it went down at
					// and either no row is tracked or the tracked row's content sits at x 0.
					if (null != itemClickListener && downX == upX) {
						if(null == openedLayout || openedLayout.canClick()) {
							// Position and id are both the touched position; the view is the child
							// whose index equals that position.
							itemClickListener.onItemClick(this,
									getChildAt(currentPosition), currentPosition,
									currentPosition);
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				// Off a row pointToPosition gives -1, the index is negative, so getChildAt returns
				// null and openedPosition becomes -1.
				openedLayout = (SlidingLayout) getChildAt(currentPosition
						- getFirstVisiblePosition());
				openedPosition = currentPosition;
				pressedLayout = openedLayout;
				break;
			}
			// ListView's own answer is returned, so this override never changes whether the
			// gesture is intercepted.
			return super.onInterceptTouchEvent(ev);
		}

		@Override
		public void setOnItemClickListener(
				AdapterView.OnItemClickListener listener) {
			itemClickListener = listener;
			super.setOnItemClickListener(listener);
		}

		private final class CLListViewForScroolViewCancelReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				int position = intent.getIntExtra("position", -1);
				openedPosition = position;
				openedLayout = (SlidingLayout) getChildAt(currentPosition
						- getFirstVisiblePosition());
			}

		}
}
