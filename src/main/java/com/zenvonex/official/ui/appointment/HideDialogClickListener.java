/*
 * Click listener that calls hide() on SelectHospitalActivity's idTypeDialog, so the dialog is
 * hidden rather than dismissed.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

class HideDialogClickListener implements View.OnClickListener {
    final SelectHospitalActivity activity;

    HideDialogClickListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idTypeDialog.hide();
    }
}
