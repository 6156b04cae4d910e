/*
 * Runs on the UI thread once the delay ends and has the test activity send a push notification
 * with a fixed text.
 */
package com.zenvonex.official.ui;

class OpenAppRunnable implements Runnable {

    final DelayedOpenAppRunnable parent;

    OpenAppRunnable(DelayedOpenAppRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        parent.clickListener.activity.sendPushNotification(
                parent.clickListener.activity, "打开APP");
    }
}
