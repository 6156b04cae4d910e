/*
 * Shows the downloaded icon by loading the file at the page's iconPath into ivUserIcon, once
 * IconDownloadTask posts it.
 */
package com.zenvonex.official.util.login;

import android.net.Uri;

class IconDisplayTask implements Runnable {
    final IconDownloadTask task;

    IconDisplayTask(IconDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.ivUserIcon.setImageURI(Uri.parse(task.page.iconPath));
    }
}
