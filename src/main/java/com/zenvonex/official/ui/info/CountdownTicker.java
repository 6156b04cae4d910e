/*
 * Repeating one-second tick: each run queues a countdown message and reposts itself, until
 * CountdownHandler removes it at zero.
 */
package com.zenvonex.official.ui.info;

class CountdownTicker implements Runnable
{
    final ChangePhoneActivity activity;

    CountdownTicker(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.countdownHandler.sendEmptyMessage(1);
        activity.countdownHandler.postDelayed(this, 1000);
    }
}
