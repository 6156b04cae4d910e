/*
 * Switches a LoadingLayout to the empty state by setting status to EMPTY, showing the empty text
 * and hiding the failed layout.
 */
package com.zenvonex.official.view;

import android.view.View;

class LoadingEmptyRunnable implements Runnable {

    final LoadingLayout layout;

    LoadingEmptyRunnable(LoadingLayout loadingLayout) {
        this.layout = loadingLayout;
    }

    @Override
    public void run() {
        this.layout.status = LoadingLayout.LoadingStatus.EMPTY;
        this.layout.emptyText.setVisibility(View.VISIBLE);
        this.layout.failedLayout.setVisibility(View.GONE);
    }
}
