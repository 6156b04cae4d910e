/*
 * Each run sends message 1 to the activity's handler and reposts itself 1000 ms later, so it keeps
 * ticking until it is removed.
 */
package com.zenvonex.official.ui.info;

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
        activity.handler.sendEmptyMessage(1);

        activity.handler.postDelayed(this, 1000);

    }
}
