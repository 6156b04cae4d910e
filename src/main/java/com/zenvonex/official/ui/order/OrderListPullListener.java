/*
 * Maps pull gestures on the order list to paging state kept on the shared fragment. Each direction
 * sets isRefresh and pageNum before calling loadOrderList(false).
 */
package com.zenvonex.official.ui.order;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class OrderListPullListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OrderListFragment fragment;

    OrderListPullListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.isRefresh = true;
        fragment.pageNum = 1;
        fragment.loadOrderList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.isRefresh = false;
        // Pull up asks for the next page with isRefresh false, so pageNum 3 becomes 4; nothing
        // here caps the page number.
        fragment.pageNum = fragment.pageNum + 1;
        fragment.loadOrderList(false);
    }
}
