/*
 * Sends message 1001 to the activity's handler and reposts itself 1000 ms later. Once started it
 * repeats about every second and has no stop condition of its own.
 */
package com.zenvonex.official.ui.order;

class BackupTimerRunnable implements Runnable {
	final OrderListActivityBackupV3_0_0 activity;

	BackupTimerRunnable(OrderListActivityBackupV3_0_0 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1001);
		activity.handler.postDelayed(this, 1000L);
	}
}
