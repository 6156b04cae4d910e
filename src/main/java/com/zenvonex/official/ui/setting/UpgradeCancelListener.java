/*
 * Stops the manager's running download when the upgrade dialog is cancelled; if downloadHandler is
 * null, the cancel has no effect.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeManager owner;

    UpgradeCancelListener(final UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.downloadHandler != null) {
            owner.downloadHandler.cancel();
        }
    }
}
