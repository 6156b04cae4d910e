/*
 * Retries the list load from the loading view's reload action without resetting pageIndex, so a
 * failed first page is requested again.
 */
package com.zenvonex.official.ui.invoice;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class InvoiceLoadingListener implements LoadingLayout.LoadingListener {
	final InvoiceListActivity activity;
	
	InvoiceLoadingListener(InvoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReload() {
		activity.loadInvoices(false);
	}
}
