/*
 * Switches a LoadingLayout to the failed state by setting status to FAILED, hiding the empty text
 * and showing the failed layout.
 */
package com.zenvonex.official.view;

import android.view.View;

class LoadingFailedRunnable implements Runnable{

    final LoadingLayout layout;

    LoadingFailedRunnable(LoadingLayout loadingLayout) {
        this.layout = loadingLayout;
    }

    @Override
    public void run() {
        this.layout.status = LoadingLayout.LoadingStatus.FAILED;
        this.layout.emptyText.setVisibility(View.GONE);
        this.layout.failedLayout.setVisibility(View.VISIBLE);
    }
}
