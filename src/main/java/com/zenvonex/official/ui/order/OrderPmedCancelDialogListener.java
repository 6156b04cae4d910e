/*
 * Handles a cancel prompt for OrderPmedDetailActivity: only the negative button calls cancelOrder,
 * and any other button does nothing. The dialog is dismissed for every button, after cancelOrder
 * when that was called.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

class OrderPmedCancelDialogListener implements DialogUtil.DialogClickCallback {

    final OrderPmedDetailActivity activity;

    OrderPmedCancelDialogListener(OrderPmedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.cancelOrder();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
