/*
 * A ListView whose rows slide sideways to show a menu: setAdapter wraps any adapter so each row is
 * a SlidingLayout. onInterceptTouchEvent only watches gestures, remembering the row under the last
 * touch, closing it when the next touch starts, and calling the item click listener itself on a
 * tap. SlidingLayout's cancel broadcast, heard while attached, updates the remembered row.
 */
package com.zenvonex.official.view.listview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CLListView extends ListView {

	// 为每一个item创建侧滑菜单
	MenuCreator menuCreator = null;
	// 用来记录当前点击位置
	private int currentPosition = 0;
	// 用来记录当前打开项位置
	private int openedPosition = -1;
	// 接收取消广播
	private CLListViewCancelReceiver cancelReceiver = null;
	// 点击项监听者
	private AdapterView.OnItemClickListener itemClickListener = null;
	// 记录按下位置x
	private float downX = 0f;
	// 记录已打开的项
	private SlidingLayout openedLayout = null;
	// 记录每次动作的侧滑布局
	private SlidingLayout pressedLayout = null;

	public CLListView(Context context) {
		this(context, null);
	}

	public CLListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CLListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cancelReceiver = new CLListViewCancelReceiver();
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		SwipeMenuAdapter swipeMenuAdapter = new CLListViewAdapter(this,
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
		// Menus are asked for only when a row view is first built, so rows made before this call
		// keep the placeholder menu.
		menuCreator = creator;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			downX = ev.getX();
			// Any new touch closes the row tracked from the previous gesture before ListView sees
			// it; closeItem does nothing if that row's content is already at x 0.
			if (null != openedLayout && openedPosition != -1) {
				openedLayout.closeItem();
			}
			try {
				if(null != menuCreator) {
					menuCreator.onNewPosition(currentPosition);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			try {
				// Exact float equality, so any horizontal movement at all suppresses this click.
				if (null != itemClickListener && downX == upX) {
					if(null == openedLayout || openedLayout.canClick()) {
						// Child index is position minus first visible: position 12 with row 10 on
						// top gives child 2.
						itemClickListener.onItemClick(this,
								getChildAt(currentPosition - getFirstVisiblePosition()),
								currentPosition, currentPosition);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// Off a row pointToPosition gives -1, the index is negative, so getChildAt gives null
			// and openedPosition becomes -1.
			openedLayout = (SlidingLayout) getChildAt(currentPosition
					- getFirstVisiblePosition());
			openedPosition = currentPosition;
			pressedLayout = openedLayout;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
		super.setOnItemClickListener(listener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("SLIDINGLAYOUT_ACTION_CANCEL");
		getContext().getApplicationContext().registerReceiver(cancelReceiver,
				filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().getApplicationContext().unregisterReceiver(cancelReceiver);
		super.onDetachedFromWindow();
	}

	private final class CLListViewCancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int position = intent.getIntExtra("position", -1);
			// Stores the sender's position, or -1 without the extra; the layout is read again from
			// the last touched row.
			openedPosition = position;
			openedLayout = (SlidingLayout) getChildAt(currentPosition
					- getFirstVisiblePosition());
		}

	}
}
