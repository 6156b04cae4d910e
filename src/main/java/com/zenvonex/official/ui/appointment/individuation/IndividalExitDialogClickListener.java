/*
 * Handles the exit dialog buttons on the order confirm screen. The negative button only closes the
 * dialog, and the positive button opens the examine activity and ends this one.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvonex.basic.util.DialogUtils.DialogClickCallback;

class IndividalExitDialogClickListener implements DialogClickCallback {
    final IndividalOrderConfirmActivity activity;

    IndividalExitDialogClickListener(IndividalOrderConfirmActivity individualordercomfirmactivity) {
        activity = individualordercomfirmactivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialoginterface, int i) {
        switch(i) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Any other button
        // value falls through and does nothing.
        case -2: 
            dialoginterface.dismiss();
            return;

        case -1: 
            Intent intent = new Intent(activity, IndividalExamineActivity.class);
            intent.putExtra("type", 0);
            activity.startActivity(intent);
            dialoginterface.dismiss();
            activity.finish();
            return;
        }
    }
}
