/*
 * Dialog button callback for the report detail screen: the positive button calls the activity's
 * loadCheckResult, and every button then closes the dialog.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil.DialogClickCallback;

class ReportsInfoDialogListener implements DialogClickCallback {

    final ReportsInfoActivity activity;

    ReportsInfoDialogListener(ReportsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.loadCheckResult();
                break;
        }
        dialog.dismiss();
    }
}
