/*
 * Handles a click in the dialog shown before reliveBindCard. The positive button shows the
 * progress dialog and then calls reliveBindCard, while other buttons do nothing more, and every
 * button dismisses the dialog.
 */
package com.zenvonex.official.ui.appointment;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ReliveBindCardDialogListener implements DialogUtils.DialogClickCallback {

    final AppointmentServiceListActivity activity;

    ReliveBindCardDialogListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.getProgressDialog().show();
                activity.reliveBindCard();
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
