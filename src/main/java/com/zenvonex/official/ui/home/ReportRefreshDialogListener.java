/*
 * Confirmation dialog callback in which the positive button asks MyReportsFragment to request
 * storage permission. Every button then cancels rather than dismisses the dialog, so cancel
 * listeners run too.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ReportRefreshDialogListener implements DialogUtils.DialogClickCallback {
    final MyReportsFragment fragment;

    ReportRefreshDialogListener(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.requestStoragePermission();
        }
        dialog.cancel();
    }
}
