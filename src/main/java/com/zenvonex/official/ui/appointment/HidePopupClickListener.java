package com.zenvonex.official.ui.appointment;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {

    final AppointmentServiceListActivity activity;

    HidePopupClickListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the bind input state, then hides the popup.
        activity.resetBindInput();
        activity.bindPopup.hide();
    }
}
