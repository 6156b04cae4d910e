/*
 * Dialog button callback that opens the system dialer pre-filled with the stored phone number when
 * the positive button is pressed.
 */
package com.zenvonex.official.ui.reports;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.official.util.DialogUtil.DialogClickCallback;

class DialPhoneListener implements DialogClickCallback {

    final ReportsInfoActivity activity;
    final String phone;

    DialPhoneListener(ReportsInfoActivity activity, String phone) {
        super();
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // The DIAL action only fills in the dialer with a "tel:" URI such as tel:12345; the
            // user still has to place the call.
            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
            activity.startActivity(phoneIntent);
            break;
        }
        // Runs for every button, so any other choice just closes the dialog.
        dialog.dismiss();
    }
}
