/*
 * Handles a click in the payment leave dialog. Only the negative button opens the order list
 * through goOrderList, and any button dismisses the dialog afterwards.
 */
package com.zenvonex.official.ui.appointment;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class PaymentLeaveDialogListener implements DialogUtils.DialogClickCallback {

    final PaymentActivity activity;

    PaymentLeaveDialogListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.goOrderList();
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
