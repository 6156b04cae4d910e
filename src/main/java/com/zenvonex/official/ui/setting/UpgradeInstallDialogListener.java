/*
 * Handles the install prompt of an upgrade. Confirming clears all patches held by the manager's
 * apatchManager. It then installs directly, or, on Android 8.0 and later when the app may not
 * request package installs, first sends the user to the unknown-sources setting. Declining quits
 * the app when quitOnCancel is set, and otherwise runs the patch check and carries on.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;
import android.os.Build;

import com.zenvonex.basic.util.DialogUtils;

class UpgradeInstallDialogListener implements DialogUtils.DialogClickCallback {
    final UpgradeManager owner;
    /**
     * True for a forced update: declining then exits, and the flag is carried into the settings
     * detour.
     */
    final boolean        quitOnCancel;

    UpgradeInstallDialogListener(final UpgradeManager owner, boolean quit) {
        this.owner = owner;
        this.quitOnCancel = quit;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int selection) {
        switch (selection) {
            case DialogInterface.BUTTON_POSITIVE:
                // Patches are cleared in both install branches, before either the settings detour
                // or the install itself.
                owner.apatchManager.patchManager.removeAllPatch();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !owner.activity.getPackageManager().canRequestPackageInstalls()) {
                    owner.openUnknownSourcesSettings(quitOnCancel);
                } else {
                    owner.installApp();
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                //取消更新，如果是强制更新就要退出app;普通更新点击取消继续进入app
                if (quitOnCancel) {
                    owner.quitApp();
                } else {
                    owner.apatchManager.checkApatch();
                }
                break;

        }
        dialog.dismiss();
    }
}
