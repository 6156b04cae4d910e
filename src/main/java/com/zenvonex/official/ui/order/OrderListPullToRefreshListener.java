/*
 * Drives paging of OrderListActivityBackupV3_0_0's list from pull gestures. Pull-down resets to
 * the first page and pull-up moves to the next one; both reload through reloadCurrentList(false).
 */
package com.zenvonex.official.ui.order;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 类描述：下拉刷新/上拉加载
 */
class OrderListPullToRefreshListener implements PullToRefreshBase.a<ListView> {

    final OrderListActivityBackupV3_0_0 listActivity;

    OrderListPullToRefreshListener(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1. isFirstPage makes BackupOrderListCallback clear orderList
        // before it handles the response.
        listActivity.isFirstPage = true;
        listActivity.pageIndex = 1;
        listActivity.reloadCurrentList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // false stops BackupOrderListCallback from clearing orderList, so earlier pages stay in
        // place.
        listActivity.isFirstPage = false;
        // For example, after a refresh pageIndex is 1, and the first pull-up requests page 2.
        listActivity.pageIndex++;
        listActivity.reloadCurrentList(false);
    }

}
