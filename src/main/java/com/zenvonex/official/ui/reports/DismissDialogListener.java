/*
 * Dialog button callback that only dismisses the dialog; QueryReportCallback attaches it to the
 * no-report prompt.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DismissDialogListener implements DialogUtils.DialogClickCallback {
    @Override
    public void onDialogClick(DialogInterface dialog, int w) {
        dialog.dismiss();
    }
}
