/*
 * Click listener that hides the activity's idTypeDialog with hide() rather than dismissing it.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.view.View;

class HidePopupClickListener implements View.OnClickListener {
    final CommonSettlementActivity activity;

    HidePopupClickListener(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idTypeDialog.hide();
    }
}
