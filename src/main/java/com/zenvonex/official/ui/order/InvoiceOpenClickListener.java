/*
 * Click handler that passes straight through to the order detail screen's openInvoicePdf, with no
 * checks of its own.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

class InvoiceOpenClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    InvoiceOpenClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInvoicePdf();
    }
}
