/*
 * Switches a PageLoadingLayout to the empty state: status becomes EMPTY, the loading and failed
 * layouts are hidden and the empty layout is shown.
 */
package com.zenvonex.official.view;

import android.view.View;

class PageEmptyRunnable implements Runnable {

    final PageLoadingLayout layout;

    PageEmptyRunnable(PageLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Exactly one of the three layouts is visible after this runs.
        this.layout.status = PageLoadingLayout.LoadingStatus.EMPTY;
        this.layout.loadingLayout.setVisibility(View.GONE);
        this.layout.emptyLayout.setVisibility(View.VISIBLE);
        this.layout.failedLayout.setVisibility(View.GONE);
    }
}
