/*
 * Click handler that, on a single click, asks AppointmentServiceListActivity to show its relive
 * dialog and then hides the activity's operateDialog.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

class ReliveBindCardClickListener implements View.OnClickListener {

    final AppointmentServiceListActivity activity;

    ReliveBindCardClickListener(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Asks to confirm the restore, then hides the popup.
        activity.showReliveDialog();
        activity.operateDialog.hide();
    }
}
