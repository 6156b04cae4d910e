/*
 * Closes the invoice dialog opened by OrderInvoiceClickListener whichever button is pressed. The
 * which argument is ignored.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 类描述：invoice dialog 点击事件监听
 */
class OrderInvoiceDialogClickListener implements DialogUtils.DialogClickCallback {

    final OrderInvoiceClickListener invoiceClickListener;

    OrderInvoiceDialogClickListener(OrderInvoiceClickListener invoiceClickListener) {
        this.invoiceClickListener = invoiceClickListener;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
