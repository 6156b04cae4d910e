/*
 * Button handler for the service-phone dialog in FeedBackActivity: the positive button opens the
 * dialer with a tel: URI built from the given number, the negative button does nothing, and the
 * dialog is dismissed after either.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.basic.util.DialogUtils;

class PhoneDialogListener implements DialogUtils.DialogClickCallback {
    final FeedBackActivity activity;
    final String phone;
    PhoneDialogListener(FeedBackActivity activity,String phone){
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int WhichButton) {
        switch (WhichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // ACTION_DIAL opens the dialer with the number filled in and places no call by
                // itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
        dialog.dismiss();
    }
}
