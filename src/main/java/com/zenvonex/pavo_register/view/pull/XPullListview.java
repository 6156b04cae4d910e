/*
 * Wraps a ListView in PullToRefreshBase and tells the base class when a pull may start. Pull-down
 * is allowed when the first item sits fully at the top, and pull-up when the last item sits fully
 * at the bottom; both checks look at laid-out children against the list padding. The class is also
 * the list's scroll listener, so when scrolling stops at the bottom with pullLoadEnable on and
 * customMode off, it calls startLoading without any drag.
 */
package com.zenvonex.pavo_register.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 支持下拉刷新、上拉加载的ListView。
 * 默认在列表滚动到底部停下时自动加载更多；customMode 为 true 时由调用方自行设置列表的滚动监听，
 * 只能通过上拉加载。
 */
public class XPullListview extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /** 调用方自行管理列表滚动监听 */
    public boolean customMode = false;

    public XPullListview(Context context) {
        this(context, null);
    }

    public XPullListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(View.NO_ID);
        // The list keeps a single scroll listener, so a caller that sets its own listener replaces
        // this one and stops the automatic load.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        // An empty list, or one with no laid-out children yet, counts as at the top, so a pull
        // still works before any data arrives.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // The list is at its top only if the first child's top has not scrolled above the top
        // padding. A top of -5 with zero padding gives false.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // For example, with 20 items the last index is 19. If the last visible position is 17, the
        // list is not at its end.
        int lastIndex = adapter.getCount() - 1;
        if (listView.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        // The last row must also be fully shown: its bottom may not pass the list height minus the
        // bottom padding.
        return lastChild != null && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * 定位到列表的第 index 项
     */
    public void setSelectedIdndex(int index) {
        getRefreshableView().setSelection(index);
    }

    /**
     * 平滑滚动到列表的第 index 项
     */
    public void smoothScrollToIndex(int index) {
        getRefreshableView().smoothScrollToPosition(index);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到底部停下时自动加载更多
        if (!customMode && pullLoadEnable && scrollState == SCROLL_STATE_IDLE
                && !isPullRefreshing() && isReadyForPullUp()
                && view.getAdapter() != null && !view.getAdapter().isEmpty()) {
            // Reaches here only when the list is idle, has items and is at its end, and no refresh
            // is running.
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
