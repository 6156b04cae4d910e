/*
 * Confirmation dialog callback in which the positive button asks MyReportsFragment to change the
 * report owner. Every button then cancels the dialog, which also runs any cancel listener set on
 * it.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ReportOwnerDialogListener implements DialogUtils.DialogClickCallback {
    final MyReportsFragment fragment;

    ReportOwnerDialogListener(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.changeReportOwner();
        }
        dialog.cancel();
    }
}
