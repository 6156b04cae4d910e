/*
 * Click handler for the dialog that confirms clearing all messages. The positive button shows the
 * progress dialog and starts MessageActivity.requestClearMessages.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 清空消息确认对话框点击监听器。
 */
class MessageReloadDialogListener implements DialogUtils.DialogClickCallback {

    final MessageActivity activity;

    MessageReloadDialogListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int button) {
        switch (button) {
        case DialogInterface.BUTTON_POSITIVE:
            activity.getProgressDialog().show();

            activity.requestClearMessages();
            break;
        }
        // Dismissed for every button, so any other button simply closes the dialog.
        dialog.dismiss();
    }

}
