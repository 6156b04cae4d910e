/*
 * Updates the message activity's paging state on pull gestures. Pull-down only resets to page 1
 * and marks the first page, while pull-up advances pageNumber by one and requests that page.
 */
package com.zenvonex.official.ui.info;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 消息列表刷新下拉刷新加载更多 监听类
 *
 */
class MessageRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
	final MessageActivity activity;

	MessageRefreshListener (MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> recyclerViewPullToRefreshBase) {
		activity.isFirstPage = true;
		activity.pageNumber = 1;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> recyclerViewPullToRefreshBase) {
		activity.isFirstPage = false;
		activity.pageNumber += 1;
		activity.getMessageList();

	}
}
