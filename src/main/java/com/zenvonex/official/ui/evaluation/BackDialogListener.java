/*
 * Handles button clicks on a dialog shown for an EvaluationActivity: the negative button finishes
 * the activity, while any other button only closes the dialog.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

/**
 * 返回对话监听器
 */
class BackDialogListener implements DialogUtil.DialogClickCallback {
    final EvaluationActivity activity;

    BackDialogListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.finish();
                break;
            default:
                break;
        }

        // This runs after every branch, so the dialog is closed whether or not the activity was
        // finished.
        dialog.dismiss();
    }
}
