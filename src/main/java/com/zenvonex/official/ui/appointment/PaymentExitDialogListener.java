/*
 * Handles a click in the payment exit dialog. The positive button opens HomeActivity and finishes
 * the payment screen, other buttons do nothing more, and every button dismisses the dialog.
 */
package com.zenvonex.official.ui.appointment;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.ui.home.HomeActivity;

class PaymentExitDialogListener implements DialogUtils.DialogClickCallback {

    final PaymentActivity activity;

    PaymentExitDialogListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.openActivity(HomeActivity.class);
                activity.finish();
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
