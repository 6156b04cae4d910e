/*
 * Dialog callback for calling a service number. The positive button opens the system dialer with
 * phone filled in as a tel: URI, and every button dismisses the dialog.
 */
package com.zenvonex.official.ui.reports.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.zenvonex.basic.util.DialogUtils;

/** 拨打电话弹框监听 */
class ReportsQuestionCheckDialListener implements DialogUtils.DialogClickCallback {
    final ReportsQuestionCheckActivity activity;
    final String phone;

    ReportsQuestionCheckDialListener(ReportsQuestionCheckActivity a, String p) {
        activity = a;
        phone = p;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                // ACTION_DIAL only opens the dialer with the number prefilled; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;

            default:
                break;

        }

        dialog.dismiss();
    }
}
