package com.zenvonex.official.ui.appointment.dentistry;

import android.view.View;

/**
 * Click handler that hides the selection dialog held by the activity.
 */
class SettlementHideClickListener implements View.OnClickListener {
    final DentistryProductSettlementActivity activity;

    SettlementHideClickListener(DentistryProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDialog.hide();
    }
}
