/*
 * Background task started by UserInfoClickListener that sleeps five seconds off the UI thread,
 * then posts OpenAppRunnable to the activity's UI thread.
 */
package com.zenvonex.official.ui;

class DelayedOpenAppRunnable implements Runnable {

    final UserInfoClickListener clickListener;

    DelayedOpenAppRunnable(UserInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
            clickListener.activity.runOnUiThread(new OpenAppRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
