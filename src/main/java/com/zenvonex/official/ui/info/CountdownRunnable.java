package com.zenvonex.official.ui.info;

/**
 * Ticks once a second by posting itself again; only removeCallbacks in CountdownHandler ends the
 * loop.
 */
class CountdownRunnable implements Runnable
{
    final ChangeEmailActivity activity;

    CountdownRunnable(final ChangeEmailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.handler6.sendEmptyMessage(1);

        activity.handler6.postDelayed(this, 1000);

    }
}
