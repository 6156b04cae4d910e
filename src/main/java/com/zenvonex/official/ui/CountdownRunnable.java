/*
 * Emits one countdown tick (message 101) and re-posts itself one second later, so ticks repeat
 * until its callbacks are removed from the handler.
 */
package com.zenvonex.official.ui;

/**
 * runnable for count down
 */
class CountdownRunnable implements Runnable {

    final AdvertActivity activity;

    CountdownRunnable(AdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(101);
        activity.countdownHandler.postDelayed(this, 1000);
    }
}
