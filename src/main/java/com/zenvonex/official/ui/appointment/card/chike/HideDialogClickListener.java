package com.zenvonex.official.ui.appointment.card.chike;

import android.view.View;

/**
 * Click handler that hides the shared ID-type / time-span dialog held by the activity.
 */
class HideDialogClickListener implements View.OnClickListener {
    final ChikeSettlementActivity activity;

    HideDialogClickListener(ChikeSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectDialog.hide();
    }
}
