/*
 * Links the email checkbox of ReserveConfirmActivity to the visibility of its emailLayout and to
 * its sendEmail flag.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.view.View;
import android.widget.CompoundButton;

class EmailCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ReserveConfirmActivity activity;

    EmailCheckChangeListener(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.emailLayout.setVisibility(View.VISIBLE);
            // sendEmail stores the checked state as 1 or 0, not as a boolean.
            activity.sendEmail = 1;
        } else {
            activity.emailLayout.setVisibility(View.GONE);
            activity.sendEmail = 0;
        }
    }
}
