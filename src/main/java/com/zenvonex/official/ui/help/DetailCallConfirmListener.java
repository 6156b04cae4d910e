/*
 * Handles the call confirmation dialog on the question detail screen: the positive button opens
 * the dialer with the stored number in a tel: URI, and the negative button does nothing.
 */
package com.zenvonex.official.ui.help;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvonex.official.util.DialogUtil;

class DetailCallConfirmListener implements DialogUtil.DialogClickCallback {
    final HelpQuestionDetailActivity activity;
    final String phone;

    DetailCallConfirmListener(HelpQuestionDetailActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:// 选择AlertDialog界面中的确定按钮后执行的操作
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
        // Dismissal runs after the switch, so any other button value also closes the dialog.
        dialog.dismiss();
    }
}
