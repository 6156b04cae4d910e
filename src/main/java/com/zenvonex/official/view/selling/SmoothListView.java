/*
 * Provides a ListView with a pull-down refresh header and a pull-up or tap-to-load footer, both
 * driven from onTouchEvent. During moves, the finger distance divided by 1.8 stretches the
 * header's visible height or the footer's bottom margin. On release, passing the header height
 * starts a refresh and passing 50px of margin starts a load; each is reported through
 * LoadListener. A Scroller then animates the stretched part back, with scrollBack telling
 * computeScroll which part to update. The caller ends each cycle with stopRefresh or stopLoadMore.
 */
package com.zenvonex.official.view.selling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 可下拉刷新、上拉加载更多的列表：顶部SmoothListViewHeader，底部SmoothListViewFooter
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {
	/** 松开时拉出的距离超过这个值才刷新或加载（像素） */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Drag resistance: a 90px finger move stretches the header or footer by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	/**
	 * These are the values of scrollBack, telling computeScroll whether the Scroller drives the
	 * header height or the footer margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;

	/**
	 * -1 means no touch position is stored yet.
	 */
	private float lastY = -1;
	private final Scroller scroller;
	private OnScrollListener scrollListener;
	private LoadListener loadListener;

	private final SmoothListViewHeader headerView;
	/** 用来测量刷新头高度的视图 */
	View measuredView;
	/**
	 * While this is 0 or less, headerHeight falls back to 60dp.
	 */
	int measuredViewHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private final SmoothListViewFooter footerView;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean footerAdded = false;
	private boolean noMoreData = false;

	/**
	 * Set by onScroll; a last visible position of totalItemCount - 1 means the list is at its
	 * bottom.
	 */
	private int totalItemCount;
	private int scrollBack;

	public SmoothListView(Context context) {
		this(context, null);
	}

	public SmoothListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		// The list listens to its own scrolling through super, so the overridden
		// setOnScrollListener can hold the caller's listener separately and have events forwarded
		// to it.
		super.setOnScrollListener(this);

		headerView = new SmoothListViewHeader(context);
		measuredView = headerView;
		addHeaderView(headerView);
		footerView = new SmoothListViewFooter(context);
		footerView.setOnClickListener(new SmoothListClickListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footerAdded keeps the footer from being added twice when setAdapter is called again.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footerView.hide();
		} else {
			// Re-enabling clears any load still marked as running.
			pullLoading = false;
			footerView.show();
			footerView.setState(0);
		}
	}

	public void setNoMoreData(boolean noMore) {
		noMoreData = noMore;
		footerView.setNoMoreData(noMore);
	}

	public void addFooter() {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
	}

	public void removeFooter() {
		if (footerAdded) {
			footerAdded = false;
			removeFooterView(footerView);
		}
	}

	public void stopRefresh() {
		// This only acts while a refresh is running, so repeated calls do nothing.
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	public void setSmoothListViewListener(LoadListener listener) {
		loadListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * 点击底部加载更多
	 */
	void onViewClicked() {
		// A tap on the footer loads more only when loading is enabled and more data remains.
		if (enablePullLoad && !noMoreData) {
			startLoadMore();
		}
	}

	private int headerHeight() {
		// Uses the measured height when known, otherwise 60dp, for example 180px at density 3.
		return measuredViewHeight > 0 ? measuredViewHeight : (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void updateHeaderHeight(float delta) {
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// The state is updated only while not refreshing, so a running refresh keeps its state
			// when dragged.
			headerView.setState(headerView.getVisiableHeight() > headerHeight() ? 1 : 0);
		}
		// Pins the list to its first row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// Nothing is animated when the header is hidden, or when it is refreshing and already no
		// taller than the header height.
		if (height == 0 || (pullRefreshing && height <= headerHeight())) {
			return;
		}
		// A refreshing header settles at headerHeight, and any other header collapses to 0. For
		// example, height 250 with a header height of 180 while refreshing scrolls by -70.
		int finalHeight = pullRefreshing && height > headerHeight() ? headerHeight() : 0;
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// delta is positive when the finger moves up, which grows the margin.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading && !noMoreData) {
			footerView.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footerView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// This prevents a second onLoadMore call before stopLoadMore.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footerView.setState(2);
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a move that arrives without a DOWN, so its first delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header takes priority: it is stretched when the list is at its top and the
				// header is either showing or being pulled down.
				if (enablePullRefresh && getFirstVisiblePosition() == 0
						&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					invokeOnScrolling();
				} else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
						&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
					// The footer moves only when the last row is visible. deltaY is negated so
					// upward moves are positive.
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				// UP, CANCEL and all other actions end the gesture; each end then decides whether
				// to start its action and springs back.
				lastY = -1;
				if (getFirstVisiblePosition() == 0) {
					// A refresh starts only when released past the header height;
					// resetHeaderHeight then settles the header at that height.
					if (enablePullRefresh && !pullRefreshing && headerView.getVisiableHeight() > headerHeight()) {
						pullRefreshing = true;
						headerView.setState(2);
						if (loadListener != null) {
							loadListener.onRefresh();
						}
					}
					resetHeaderHeight();
				}
				if (getLastVisiblePosition() == totalItemCount - 1) {
					// Loading more needs over 50px of margin on release and remaining data.
					if (enablePullLoad && !noMoreData && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		// The event is always passed on, so normal list scrolling still works.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame, the Scroller's current Y is applied to the header or footer, and another
		// draw is requested until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	private void invokeOnScrolling() {
		// Only a listener that implements SmoothScrollListener hears header movement.
		if (scrollListener instanceof SmoothScrollListener) {
			((SmoothScrollListener) scrollListener).onSmoothScrolling(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, so the touch handling can detect the bottom of the list.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 列表滚动回调，刷新头伸缩时也回调onSmoothScrolling
	 */
	public interface SmoothScrollListener extends OnScrollListener {
		void onSmoothScrolling(View view);
	}

	/**
	 * 下拉刷新与加载更多回调
	 */
	public interface LoadListener {
		void onRefresh();

		void onLoadMore();
	}
}
