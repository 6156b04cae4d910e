/*
 * Each run sends message 1 to the activity handler and schedules refreshTask again 60 seconds
 * later.
 */
package com.zenvonex.official.ui.examine;

class PollingRunnable implements Runnable {

    final ExamineActivity activity;

    PollingRunnable(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
        activity.handler.postDelayed(activity.refreshTask, 60 * 1000);
    }

}
