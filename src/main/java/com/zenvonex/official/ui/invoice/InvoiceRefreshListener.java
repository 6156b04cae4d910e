/*
 * Maps list gestures to loads: pull-down reloads from the first page with refresh set, and pull-up
 * requests the page after pageIndex without clearing the existing items.
 */
package com.zenvonex.official.ui.invoice;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class InvoiceRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final InvoiceListActivity activity;
	
	InvoiceRefreshListener(InvoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadInvoices(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadInvoices(false);
	}
}
