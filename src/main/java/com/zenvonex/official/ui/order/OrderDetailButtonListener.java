/*
 * Click listener that only asks its OrderDetailActivity to show the return confirmation dialog;
 * the clicked view is ignored.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class OrderDetailButtonListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailButtonListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReturnConfirmDialog();
    }
}
