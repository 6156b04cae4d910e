/*
 * Handles the reschedule confirmation dialog of OrderListActivityBackupV3_0_0. Only the positive
 * button calls submitReschedule, and every button closes the dialog.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class BackupOrderListDialogClickListener implements DialogUtils.DialogClickCallback {

    final OrderListActivityBackupV3_0_0 listActivity;

    BackupOrderListDialogClickListener(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listActivity.submitReschedule();
                break;
        }
        dialog.dismiss();
    }

}
