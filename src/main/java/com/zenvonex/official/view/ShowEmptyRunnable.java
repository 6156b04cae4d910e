/*
 * Puts a LoadingLayout into the empty state: status becomes EMPTY, the empty text shows and the
 * failure layout is hidden.
 */
package com.zenvonex.official.view;

import android.view.View;

/**
 * 显示为空
 */
class ShowEmptyRunnable implements Runnable {

    final LoadingLayout loadingLayout;

    ShowEmptyRunnable(LoadingLayout loadinglayout) {
        loadingLayout = loadinglayout;
    }

    @Override
    public void run() {
        loadingLayout.status = LoadingLayout.LoadingStatus.EMPTY;
        loadingLayout.emptyText.setVisibility(View.VISIBLE);
        loadingLayout.failedLayout.setVisibility(View.GONE);
    }
}
