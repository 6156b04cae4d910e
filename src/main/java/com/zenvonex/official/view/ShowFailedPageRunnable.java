/*
 * Puts a PageLoadingLayout into its failed state: status becomes FAILED and, of its three panes,
 * only the failure pane stays visible.
 */
package com.zenvonex.official.view;

import android.view.View;

class ShowFailedPageRunnable implements Runnable
{
    final PageLoadingLayout layout;

    ShowFailedPageRunnable(PageLoadingLayout pageloadinglayout)
    {
        layout = pageloadinglayout;
    }

    @Override
    public void run()
    {
        layout.status = com.zenvonex.official.view.PageLoadingLayout.LoadingStatus.FAILED;
        layout.loadingLayout.setVisibility(View.GONE);
        layout.emptyLayout.setVisibility(View.GONE);
        layout.failedLayout.setVisibility(View.VISIBLE);
    }
}
