/*
 * Click listener that only asks its OrderPmedDetailActivity to show the cancel dialog, whatever
 * view was clicked.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class OrderPmedDetailClickListener implements View.OnClickListener {

    final OrderPmedDetailActivity activity;

    OrderPmedDetailClickListener(OrderPmedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
