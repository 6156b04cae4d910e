/*
 * When the update-check dialog is cancelled, this listener cancels pending requests through
 * RequestManager.cancelAll, dismisses the dialog and then calls finish on the UpgradeManager.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

import com.zenvonex.official.network.RequestManager;
import com.zenvonex.pavo_register.view.DialogHelper;

/**
 * UpdateCancelListener -- 取消检查更新的回调
 */

class UpdateCancelListener implements DialogHelper.DialogCancelListener {
    final UpgradeManager manager;

    UpdateCancelListener(UpgradeManager m) {
        manager = m;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance().cancelAll("");
        dialog.dismiss();
        manager.finish();
    }
}
