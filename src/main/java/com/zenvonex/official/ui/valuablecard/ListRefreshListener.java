/*
 * Pull listener for the card list that updates the paging state held on ValuableCardListActivity.
 * Pulling up advances pageNo, marks the load as an append and repeats whichever list request was
 * made last. Pulling down only resets to page one and refresh mode.
 */
package com.zenvonex.official.ui.valuablecard;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 储值卡列表刷新监听
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ValuableCardListActivity activity;

	ListRefreshListener(ValuableCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		LogUtils.e("onPullDownToRefresh >>>>>>>>>> ");
		activity.isRefresh = true;
		activity.pageNo = 1;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		LogUtils.e("onPullUpToRefresh >>>>>>>>>> ");
		activity.isRefresh = false;
		// If the append fails or returns an empty page, the activity steps pageNo back again.
		activity.pageNo++;
		switch (activity.requestType) {
			case GET_CARD_LIST:
				activity.getCardList();
				break;
			case GET_PAY_CARD_LIST:
				activity.requestPayCardList();
				break;
		}
	}
}
