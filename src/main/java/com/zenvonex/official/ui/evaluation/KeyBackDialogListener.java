/*
 * Handles the back-key dialog for an EvaluationActivity: choosing the negative button finishes the
 * activity, and any other button just closes the dialog, leaving the user on the screen.
 */
package com.zenvonex.official.ui.evaluation;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

/**
 * 按下返回键监听器
 */
class KeyBackDialogListener implements DialogUtil.DialogClickCallback {

    final EvaluationActivity activity;

    KeyBackDialogListener(EvaluationActivity activity) {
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

        // This is reached for every button, so the dialog never stays open after a click.
        dialog.dismiss();
    }
}
