/*
 * Sends message 1001 to AvertH5Activity's handler, which closes the loading dialog; it is posted
 * 10 s after the page starts loading.
 */
package com.zenvonex.official.ui;

class H5TimeoutTask implements Runnable {
    final AvertH5Activity activity;

    H5TimeoutTask(AvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1001);
    }
}
