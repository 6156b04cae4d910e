/*
 * Click handler that hides the cancelDialog held by the SelectHospitalActivity it was built with.
 * cancelDialog must already be set when the click arrives.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

class DialogHideClickListener implements View.OnClickListener {
    private final SelectHospitalActivity activity;
    DialogHideClickListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelDialog.hide();
    }
}
