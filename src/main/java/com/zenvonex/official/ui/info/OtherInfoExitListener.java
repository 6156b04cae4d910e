/*
 * Click handler for the dialog that asks whether to leave OtherInfoActivity. Confirming finishes
 * the activity, and every button closes the dialog.
 */
package com.zenvonex.official.ui.info;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 退出此界面提示框回调。
 */
class OtherInfoExitListener implements DialogUtils.DialogClickCallback {

    final OtherInfoActivity activity;

    OtherInfoExitListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int button) {
        switch (button) {
        case DialogInterface.BUTTON_POSITIVE:
            activity.finish();
            break;
        }
        // Dismissed for every button, so cancel only closes the dialog.
        dialog.dismiss();
    }

}
