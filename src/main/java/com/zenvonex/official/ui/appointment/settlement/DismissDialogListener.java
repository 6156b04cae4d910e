/*
 * Dialog button callback that only closes the dialog which reported the click, whichever button
 * the which argument names.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DismissDialogListener implements DialogUtils.DialogClickCallback {
    final CommonSettlementActivity activity;

    DismissDialogListener(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
