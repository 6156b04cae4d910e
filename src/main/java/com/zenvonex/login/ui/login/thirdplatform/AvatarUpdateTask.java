/*
 * Shows the downloaded avatar by loading the view's image from the file path held by the download
 * task's page. It is posted so it runs on the view's thread.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.net.Uri;

class AvatarUpdateTask implements Runnable {

    AvatarUpdateTask(AvatarDownloadTask task) {
        this.task = task;
    }

    final AvatarDownloadTask task;

    @Override
    public void run() {
        task.page.avatarView.setImageURI(Uri.parse(task.page.avatarPath));
    }
}
