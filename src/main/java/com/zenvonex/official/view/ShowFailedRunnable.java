/*
 * Puts a LoadingLayout into the failed state: status becomes FAILED, the failure layout shows and
 * the empty text is hidden.
 */
package com.zenvonex.official.view;

import android.view.View;

/**
 * 显示失败
 */
class ShowFailedRunnable implements Runnable {
	
    final LoadingLayout loadingLayout;

    ShowFailedRunnable(LoadingLayout loadinglayout) {
        loadingLayout = loadinglayout;
    }

    @Override
    public void run() {
        loadingLayout.status = LoadingLayout.LoadingStatus.FAILED;
        loadingLayout.emptyText.setVisibility(View.GONE);
        loadingLayout.failedLayout.setVisibility(View.VISIBLE);
    }
}
