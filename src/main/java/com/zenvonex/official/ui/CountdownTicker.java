/*
 * Sends tick message 101 to AvertActivity's handler, then schedules itself again a second later,
 * so it keeps running until it is removed from the handler.
 */
package com.zenvonex.official.ui;

class CountdownTicker implements Runnable {
    final AvertActivity activity;

    CountdownTicker(AvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickHandler.sendEmptyMessage(101);

        activity.tickHandler.postDelayed(this, 1000);
    }
}
