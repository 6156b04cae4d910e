/*
 * When the download dialog is cancelled, this stops the fragment's running download through
 * downloadHandler. If no download has been started, the handler is null and nothing happens.
 */
package com.zenvonex.official.ui.home;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final MyReportsFragment fragment;

    DownloadCancelListener(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (fragment.downloadHandler != null) {
            fragment.downloadHandler.cancel();
        }
    }
}
