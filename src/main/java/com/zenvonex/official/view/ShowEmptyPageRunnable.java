/*
 * Puts a PageLoadingLayout into its empty state: status becomes EMPTY and, of its three panes,
 * only the empty pane stays visible.
 */
package com.zenvonex.official.view;

import android.view.View;

class ShowEmptyPageRunnable implements Runnable
{
    final PageLoadingLayout layout;

    ShowEmptyPageRunnable(PageLoadingLayout pageloadinglayout)
    {
        layout = pageloadinglayout;
    }

    @Override
    public void run()
    {
        layout.status = com.zenvonex.official.view.PageLoadingLayout.LoadingStatus.EMPTY;
        layout.loadingLayout.setVisibility(View.GONE);
        layout.emptyLayout.setVisibility(View.VISIBLE);
        layout.failedLayout.setVisibility(View.GONE);
    }
}
