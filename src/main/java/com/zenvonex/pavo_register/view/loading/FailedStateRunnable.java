/*
 * Switches a LoadingLayout to FAILED and shows only its failed panel;
 * LoadingLayout.onLoadingFailed posts it on a Handler with a 500 ms delay.
 */
package com.zenvonex.pavo_register.view.loading;

import android.view.View;

class FailedStateRunnable implements Runnable {

	final LoadingLayout layout;

	FailedStateRunnable(LoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.status = LoadingLayout.LoadingStatus.FAILED;
		layout.loadingView.setVisibility(View.GONE);
		layout.emptyView.setVisibility(View.GONE);
		layout.failedView.setVisibility(View.VISIBLE);
	}

}
