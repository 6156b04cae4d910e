/*
 * Second title read for the advert page: it overwrites activity.title with the WebView title even
 * when that is empty, shows it unless it is empty or contains "com", and sends message 1001 to the
 * activity handler again.
 */
package com.zenvonex.official.ui;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;

/**
 * title update runnable
 */
class TitleUpdateTask implements Runnable {
    final TitleDelayTask task;

    TitleUpdateTask(TitleDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.client.activity.title = task.webView.getTitle();
        LogUtils.e("1111title=====>>>>>" + task.client.activity.title + "----------onPageFinished");

        if (!StringUtils.isEmpty(task.client.activity.title) && !task.client.activity.title.contains("com")) {
            task.client.activity.titleBar.setTitle(task.client.activity.title);
        }

        task.client.activity.handler.sendEmptyMessage(1001);
    }
}
