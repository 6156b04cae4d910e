/*
 * Callback for the confirmation dialog before requestProductReturn. The positive button shows the
 * activity's progress dialog and then calls requestProductReturn, and every button press dismisses
 * the confirmation dialog.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class OrderDetailRequestConfirmListener implements
        DialogUtils.DialogClickCallback {
    final OrderDetailActivity activity;

    OrderDetailRequestConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.getProgressDialog().show();
                activity.requestProductReturn();
                break;
        }
        dialog.dismiss();
    }
}
