/*
 * Callback for the change-date confirmation dialog. Only the positive button calls
 * requestChangeDate, and the dialog is dismissed whichever button was pressed.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class OrderDetailActionConfirmListener implements
        DialogUtils.DialogClickCallback {
    final OrderDetailActivity activity;

    OrderDetailActionConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.requestChangeDate();
                break;
        }
        dialog.dismiss();
    }
}
