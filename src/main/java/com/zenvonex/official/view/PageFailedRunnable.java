/*
 * Switches a PageLoadingLayout to the failed state: status becomes FAILED, the loading and empty
 * layouts are hidden and the failed layout is shown.
 */
package com.zenvonex.official.view;

import android.view.View;

class PageFailedRunnable implements Runnable {

    final PageLoadingLayout layout;

    PageFailedRunnable(PageLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Exactly one of the three layouts is visible after this runs.
        this.layout.status = PageLoadingLayout.LoadingStatus.FAILED;
        this.layout.loadingLayout.setVisibility(View.GONE);
        this.layout.emptyLayout.setVisibility(View.GONE);
        this.layout.failedLayout.setVisibility(View.VISIBLE);
    }
}
