/*
 * Keeps the email field's visibility and the activity's sendEmail flag in step with the checkbox:
 * checked shows the field and sets 1, and unchecked hides it with GONE and sets 0.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;
import android.widget.CompoundButton;

class EmailCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReserveConfirmActivity activity;

    EmailCheckListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.emailLayout.setVisibility(View.VISIBLE);
            // buildReserveParams adds the email address to the request only when this flag is 1.
            activity.sendEmail = 1;
        } else {
            activity.emailLayout.setVisibility(View.GONE);
            activity.sendEmail = 0;
        }
    }
}
