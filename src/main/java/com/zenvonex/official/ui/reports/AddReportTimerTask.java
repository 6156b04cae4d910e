package com.zenvonex.official.ui.reports;

class AddReportTimerTask implements java.lang.Runnable {

	final AddReportActivity activity;

	AddReportTimerTask(AddReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sends message 1 and then re-posts itself, so it repeats every 1000 ms until removed from
		// handler.
		activity.handler.sendEmptyMessage(1);
		// 重复执行Handler
		activity.handler.postDelayed(this,1000);
	}


}
