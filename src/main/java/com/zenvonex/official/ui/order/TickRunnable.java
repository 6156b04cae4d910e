package com.zenvonex.official.ui.order;

/**
 * Nothing here ends the loop, so it must be stopped by removing it from the handler.
 */
class TickRunnable implements Runnable
{
	final OrderDetailActivity activity;
	
	TickRunnable(OrderDetailActivity activity)
	{
		this.activity = activity;
	}

	// Sends message 1001 to the handler and reschedules itself every second.
	@Override
    public void run()
    {
	    activity.handler.sendEmptyMessage(1001);
	    activity.handler.postDelayed(this,1000);
    }
}
