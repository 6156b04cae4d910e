/*
 * Handles a button press on a dialog: only the confirm button opens the system dialer with the
 * stored phone number, and every button closes the dialog.
 */
package com.zenvonex.official.ui.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.basic.util.DialogUtils;

class DialPhoneListener implements DialogUtils.DialogClickCallback{
    private final HelpQuestionDetailActivity activity;
    private final String phone;
    
    DialPhoneListener(HelpQuestionDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is the value of DialogInterface.BUTTON_POSITIVE. ACTION_DIAL only fills in the
            // number, so the user still places the call.
            case -1:// 确定
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
        dialog.dismiss();        
    }
}
