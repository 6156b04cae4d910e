/*
 * Stops a running download when its dialog is cancelled, by calling cancel on the manager's
 * downloadHandler; if no handler has been set, cancelling does nothing.
 */
package com.zenvonex.official.ui.setting;

import android.content.DialogInterface;

/**
 * 用户点取消按钮，结束更新
 */
class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final UpgradeManager manager;

    DownloadCancelListener(UpgradeManager m) {
        manager = m;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (manager.downloadHandler != null) {
            manager.downloadHandler.cancel();
        }
    }
}
