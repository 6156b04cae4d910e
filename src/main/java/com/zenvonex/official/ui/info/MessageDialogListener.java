/*
 * Acts on the clear-messages confirmation in MessageActivity. Only the positive button shows the
 * progress dialog and requests the clear, and any button dismisses the dialog.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

class MessageDialogListener implements DialogUtil.DialogClickCallback {
    final MessageActivity activity;

    MessageDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                //清空
                activity.getProgressDialog().show();
                activity.requestClearMessages();
                break;
        }
        dialog.dismiss();
    }
}
