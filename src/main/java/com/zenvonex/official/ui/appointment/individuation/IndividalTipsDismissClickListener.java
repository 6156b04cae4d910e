package com.zenvonex.official.ui.appointment.individuation;

import android.view.View;

/**
 * Hides the activity's tip dialog on click without dismissing it, so the instance is kept for
 * reuse.
 */
class IndividalTipsDismissClickListener implements android.view.View.OnClickListener {
    final IndividalOrderConfirmActivity activity;

    IndividalTipsDismissClickListener(IndividalOrderConfirmActivity individualordercomfirmactivity) {
        activity = individualordercomfirmactivity;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.hide();
    }
}
