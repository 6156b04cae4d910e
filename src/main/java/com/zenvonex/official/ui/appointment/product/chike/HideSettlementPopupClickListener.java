package com.zenvonex.official.ui.appointment.product.chike;

import android.view.View;

/**
 * Click handler that hides the picker dialog held by the activity.
 */
class HideSettlementPopupClickListener implements View.OnClickListener {
    final ChikeProductSettlementActivity activity;

    HideSettlementPopupClickListener(ChikeProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.hide();
    }
}
