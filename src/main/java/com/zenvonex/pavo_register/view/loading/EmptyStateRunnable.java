/*
 * Switches a LoadingLayout to EMPTY and shows only its empty panel; LoadingLayout.onResultEmpty
 * posts it on a Handler with a 500 ms delay.
 */
package com.zenvonex.pavo_register.view.loading;

import android.view.View;

class EmptyStateRunnable implements Runnable {

	final LoadingLayout layout;

	EmptyStateRunnable(LoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.status = LoadingLayout.LoadingStatus.EMPTY;
		layout.loadingView.setVisibility(View.GONE);
		layout.emptyView.setVisibility(View.VISIBLE);
		layout.failedView.setVisibility(View.GONE);
	}

}
