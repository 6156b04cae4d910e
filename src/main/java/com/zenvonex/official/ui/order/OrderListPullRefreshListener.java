/*
 * Drives paging for OrderListActivity's pull-to-refresh list. Pulling down sets isPullDown and
 * restarts at page 1, so OrderListCallback clears the old orders. Pulling up advances pageIndex by
 * one, for example from 2 to 3, and leaves the existing orders in place.
 */
package com.zenvonex.official.ui.order;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class OrderListPullRefreshListener implements PullToRefreshBase.a<ListView> {
	final OrderListActivity activity;

	OrderListPullRefreshListener(OrderListActivity activitys) {
		this.activity = activitys;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isPullDown = true;
		activity.pageIndex = 1;
		activity.loadOrderList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.isPullDown = false;
		activity.pageIndex++;
		activity.loadOrderList(false);
	}
}
