/*
 * When the dialog is cancelled, stops the activity's download handler; a null handler means no
 * download is running and nothing is done.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

    final ReportsInfoActivity activity;

    CancelDialogListener(ReportsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.downloadHandler != null) {
            activity.downloadHandler.cancel();
        }
    }
}
