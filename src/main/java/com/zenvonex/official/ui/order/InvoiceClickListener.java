/*
 * Opens InvoiceActivity for the activity's current order, passing orderInfo.orderNum under the key
 * "orderNum". needRefreshOnStart is set first, and orderInfo must be non-null when the view is
 * clicked.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.official.ui.invoice.InvoiceActivity;

class InvoiceClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    InvoiceClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.needRefreshOnStart = true;
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", activity.orderInfo.orderNum);
        activity.openActivity(InvoiceActivity.class, bundle);
    }
}
