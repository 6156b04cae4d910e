/*
 * A FrameLayout with a menu at child 0 under a content view at child 1; dragging left slides the
 * content to uncover the menu. Every touch feeds a GestureDetector whose callbacks set singleTap
 * and scrolled, while the touch handlers move the content with setX during a drag and, on lift or
 * cancel, start an open or close ValueAnimator whose update listeners move it on and set opened. A
 * cancelled drag broadcasts SLIDINGLAYOUT_ACTION_CANCEL with this row's position.
 */
package com.zenvonex.official.view.listview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑布局<p>
 * 使用setMenuView()设置菜单布局<p>
 * 使用setContentView()设置内容布局<p>
 */
public class SlidingLayout extends FrameLayout implements GestureDetector.OnGestureListener {
	// 记录滚动
	private static Scroller scroller = null;
	// 区分单击和拖动
	private static int touchSlop = 0;
	// 为0时在布局时重置菜单尺寸
	private int pendingMenuResize = 0;
	// 内容视图
	private View contentView = null;
	// 菜单视图
	private View menuView = null;
	// 菜单宽度
	int menuWidth = 0;
	// 按下位置
	float downX = 0f;
	// 当前位置
	private float currentX = 0f;
	// 记录是否打开
	boolean opened;
	// 打开动画
	private ValueAnimator openAnimator = null;
	// 关闭动画
	private ValueAnimator closeAnimator = null;
	// 手势处理
	private GestureDetectorCompat gestureDetector;
	// 记录滚动
	private boolean scrolled;
	// 区分单击和拖动
	private boolean singleTap;
	// 记录当前位置
	private int position = 0;
	// 确定点击事件的有效性
	private final OnTouchListener contentTouchListener = new SlideTouchListener(this);

	public SlidingLayout(Context context) {
		this(context, null);
	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context.getApplicationContext());
	}

	private void init(Context context) {
		// scroller and touchSlop are static, shared by every SlidingLayout and set up by the first
		// one built; touchSlop 0 means not read yet.
		if (null == scroller) {
			scroller = new Scroller(context);
		}
		if (0 == touchSlop) {
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}
		gestureDetector = new GestureDetectorCompat(context, this);
	}

	/**
	 * 设置内容视图
	 * 
	 * @param resId
	 *            Id
	 */
	public void setContentView(int resId) {
		setContentView(LayoutInflater.from(getContext()).inflate(resId, this, false));
	}

	/**
	 * 设置内容视图
	 * 
	 * @param view
	 *            视图
	 */
	public void setContentView(View view) {
		if (null != contentView) {
			throw new IllegalStateException("ContentView has already added");
		}
		contentView = view;
		// Call setMenuView first so index 1 exists; other methods reach the content as
		// getChildAt(1).
		contentView.setOnTouchListener(contentTouchListener);
		addView(contentView, 1);
	}

	/**
	 * 设置菜单视图
	 * 
	 * @param resId
	 *            Id
	 */
	public void setMenuView(int resId) {
		setMenuView(LayoutInflater.from(getContext()).inflate(resId, this, false));
	}

	/**
	 * 设置菜单视图
	 * 
	 * @param view
	 *            视图
	 */
	public void setMenuView(View view) {
		if (null != menuView) {
			throw new IllegalStateException("MenuView has already added");
		}
		menuView = view;
		menuView.setOnTouchListener(null);
		addView(menuView, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sums the menu's children once, e.g. buttons of 120 and 180 px give 300; while they have
		// no width the sum stays 0 and is retried next layout. The menu must be a ViewGroup.
		if (0 == menuWidth) {
			ViewGroup menuLayout = (ViewGroup) getChildAt(0);
			for (int i = 0, count = menuLayout.getChildCount(); i < count; i++) {
				View child = menuLayout.getChildAt(i);
				menuWidth += child.getWidth();
			}
		}
		// The menu is resized to menuWidth and the content height when either differs; resizing on
		// every layout would request another layout each time.
		ViewGroup.LayoutParams menuParams = getChildAt(0).getLayoutParams();
		if (0 == pendingMenuResize && (menuParams.width != menuWidth || menuParams.height != contentView.getHeight())) {
			resizeMenuLayout(menuWidth, contentView.getHeight());
		}
	}

	/**
	 * 重置菜单容器的宽度和高度
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public void resizeMenuLayout(int width, int height) {
		ViewGroup menuLayout = (ViewGroup) getChildAt(0);
		ViewGroup.LayoutParams lp = menuLayout.getLayoutParams();
		// Negative arguments leave the current size, so MATCH_PARENT (-1) or WRAP_CONTENT (-2)
		// cannot be set through here.
		if (width >= 0) {
			lp.width = width;
		}
		if (height >= 0) {
			lp.height = height;
		}
		menuLayout.setLayoutParams(lp);
		// Pins the menu to the right edge using the field menuWidth, not the width argument: a
		// 1080 px row with a 300 px menu puts it at x 780.
		menuLayout.setX(getWidth() - menuWidth);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = true;
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// scrolled left set by an earlier gesture makes a closed row take the next gesture
			// from its first event.
			if (!opened && scrolled) {
				return intercept;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A closed row takes the gesture once the finger is more than 3 px left of downX, e.g.
			// down at 500, now at 496.
			if (opened || downX - event.getX() <= 3)
				break;
			return intercept;
		case MotionEvent.ACTION_UP:
			if (singleTap) {
				scrolled = false;
			}
			break;
		}
		intercept = super.onInterceptTouchEvent(event);
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = true;
		boolean justOpened = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// offset is measured from downX, positive when the finger is left of where it went
			// down.
			float offset = downX - event.getX();
			if (downX != event.getX()) {
				moveContent(getChildAt(1), offset);
			}
			return consume;
		case MotionEvent.ACTION_DOWN:
			return consume;
		case MotionEvent.ACTION_UP:
			// On lift, a closed row reads its content x; landing exactly at -menuWidth marks it
			// opened at once so the code below does not close it.
			if (!opened) {
				scrolled = false;
				currentX = getChildAt(1).getX();
				if (Math.abs(currentX) == menuWidth) {
					opened = true;
					justOpened = true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel that did not follow a tap records the content x and tells the list through
			// the broadcast, with the position the adapter set.
			if (!singleTap) {
				scrolled = false;
				currentX = getChildAt(1).getX();
				Intent intent = new Intent("SLIDINGLAYOUT_ACTION_CANCEL");
				intent.putExtra("position", position);
				getContext().sendBroadcast(intent);
			}
			break;
		}
		// With menuWidth 300 the threshold is 300/3 = 100: releasing at x -80 closes from -80, at
		// -150 opens from 150 to 300; an open row closes from the currentX kept from an earlier
		// release.
		if (!justOpened && (Math.abs(currentX) < menuWidth / 3 || opened)) {
			animClose(currentX, 0);
		} else {
			animOpen(Math.abs(currentX), (float) menuWidth);
		}
		consume = super.onTouchEvent(event);
		return consume;
	}

	@Override
	public void computeScroll() {
		if (null != scroller && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// scroller is static, so clearing it affects every SlidingLayout until init builds a new
		// one.
		scroller = null;
		contentView = null;
		menuView = null;
		gestureDetector = null;
		openAnimator = null;
		closeAnimator = null;
	}

	private void moveContent(View content, float offset) {
		// Left drags set x to -offset capped at menuWidth (offset 420, menu 300 gives -300); right
		// drags move x right by the offset, stopping at 0, and clear opened.
		if (offset > 0) {
			if (Math.abs(offset) > menuWidth) {
				offset = menuWidth;
			}
			content.setX(-offset);
		} else {
			float x = content.getX() - offset;
			if (x > 0) {
				x = 0;
			}
			opened = false;
			content.setX(x);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		singleTap = true;
		// An open row closes on a tap left of the menu: with width 1080 and menu 300, taps below x
		// 780.
		if (opened && e.getX() < getWidth() - menuWidth) {
			animClose(-menuWidth, 0);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		singleTap = false;
		float delta = Math.abs(e1.getX() - e2.getX());
		if (delta > touchSlop) {
			scrolled = true;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	private void animOpen(float... args) {
		// Ignored while the open animation runs; args[0] and args[1] are the start and end
		// distances and only they are used.
		if (null != openAnimator && openAnimator.isRunning()) {
			return;
		}
		openAnimator = ValueAnimator.ofFloat(args[0], args[1]);
		openAnimator.addUpdateListener(new SlideOpenUpdateListener(this));
		openAnimator.setInterpolator(new BounceInterpolator());
		openAnimator.setDuration(1000);
		openAnimator.start();
	}

	/**
	 * 关闭特定视图
	 * 
	 * @param args
	 *            传入参数
	 */
	public void animClose(float... args) {
		if (null != closeAnimator && closeAnimator.isRunning()) {
			return;
		}
		// Values are content x positions; with an end of 0 the last frame sets x 0 and clears
		// opened.
		closeAnimator = ValueAnimator.ofFloat(args[0], args[1]);
		closeAnimator.addUpdateListener(new SlideCloseUpdateListener(this));
		closeAnimator.setInterpolator(new BounceInterpolator());
		closeAnimator.setDuration(1000);
		closeAnimator.start();
	}

	/**
	 * 是否可以点击
	 * 
	 * @return 布尔值
	 */
	public boolean canClick() {
		return getChildAt(1).getX() == 0f;
	}

	public void closeItem() {
		View content = getChildAt(1);
		if (content.getX() != 0f) {
			animClose(-menuWidth, 0);
		}
	}

	/**
	 * Used when a row is recycled: it stops any open or close animation and puts the content at 0
	 * without animating.
	 */
	public void closeItemImmediately() {
		if (closeAnimator != null && closeAnimator.isRunning()) {
			closeAnimator.cancel();
		}
		if (openAnimator != null && openAnimator.isRunning()) {
			openAnimator.cancel();
		}
		opened = false;
		View content = getChildAt(1);
		if (content.getX() != 0) {
			content.setX(0);
		}
	}

	/**
	 * 设置当前位置
	 * 
	 * @param position
	 *            某一位置
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 判断菜单项是否处于打开状态
	 * 
	 * @return 布尔值
	 */
	public boolean isOpen() {
		return opened;
	}
}
