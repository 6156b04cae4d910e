package com.zenvonex.official.ui.appointment;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {

    final AppointmentServiceListActivity activity;

    HidePopupClickListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Asks to confirm the restore, then hides the popup.
        activity.showReliveDialog();
        activity.operateDialog.hide();
    }
}
