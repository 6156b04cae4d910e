/*
 * Reacts to the delete confirmation dialog: on the positive button it shows the progress dialog
 * and sends the delete for the activity's current applyNum, and for every button it then dismisses
 * the dialog.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class DeleteApplyDialogListener implements DialogUtils.DialogClickCallback {

    final DeleteApplyClickListener listener;


    DeleteApplyDialogListener(DeleteApplyClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDialogClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listener.activity.getProgressDialog().show();
                listener.activity.deleteApply(listener.activity.applyNum);
                break;
        }
        dialog.dismiss();
    }

}
