/*
 * Cancel handler for the waiting dialog of a manual update check: it cancels requests, dismisses
 * the dialog and finishes the whole UpgradeManager.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.pavo_register.view.DialogUtil;

class CancelDialogListener implements DialogUtil.CancelCallback {
    final UpgradeManager manager;
    CancelDialogListener(UpgradeManager manager){
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance().cancelAll("");
        dialog.dismiss();
        manager.finish();
    }
}
