/*
 * Click handler that hides the order list's dialog without dismissing it, so the same dialog
 * instance can be shown again.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class OrderListHideClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListHideClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.hide();
    }
}
