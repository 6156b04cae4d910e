/*
 * Handles clicks on the upgrade prompt for an UpgradeManager. The positive button starts a
 * download in mode 1, which installs the package on success. The negative button quits the app
 * only when forceUpdate is 1. The dialog is dismissed after any click.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

class ForceUpgradeDialogListener implements DialogUtils.DialogClickCallback {
    final UpgradeManager owner;

    ForceUpgradeDialogListener(final UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int selection) {
        switch (selection) {
        case DialogInterface.BUTTON_POSITIVE:
            // 下载并安装
            owner.startDownload(1);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            if (owner.forceUpdate == 1) {
                owner.quitApp();
            }
            break;
        }
        // Reached for every selection, including ones neither case matches, so the dialog never
        // stays open after a click.
        dialog.dismiss();
    }
}
