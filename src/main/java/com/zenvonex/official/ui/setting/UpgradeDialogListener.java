/*
 * Handles clicks on the upgrade dialog: Cancel quits the app only when the manager's forceUpdate
 * flag is 1, Download starts the progress display with 1, and any other button does nothing extra.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

class UpgradeDialogListener implements DialogUtil.DialogClickCallback {
    final UpgradeManager manager;


    UpgradeDialogListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:   //取消
                if (manager.forceUpdate == 1) {
                    manager.quitApp();
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:   //下载
                manager.showDownloadProgress(1);
                break;
            default:
                break;
        }
        // The dialog is closed after the switch, so every click closes it, including buttons the
        // switch ignores.
        dialog.dismiss();
    }
}
