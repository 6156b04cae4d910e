/*
 * Forwards a click on the home header's "more" control to the header's moreClickListener, if one
 * is set.
 */
package com.zenvonex.official.view;

import android.view.View;

class HeaderMoreClickListener implements View.OnClickListener {

    final HomeHeaderTitleView headerView;

    HeaderMoreClickListener(HomeHeaderTitleView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, the click is silently ignored.
        if (headerView.moreClickListener != null) {
            headerView.moreClickListener.getMoreClick(headerView);
        }
    }
}
