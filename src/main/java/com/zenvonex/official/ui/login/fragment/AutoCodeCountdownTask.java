/*
 * Sends message 1 to the fragment's countdownHandler, then reposts itself there one second later,
 * so it ticks once per second until its callbacks are removed.
 */
package com.zenvonex.official.ui.login.fragment;

/**
 * 计时倒数Runnable
 * 
 */
class AutoCodeCountdownTask implements Runnable {

	final AutoCodeFragment fragment;
	
	AutoCodeCountdownTask(AutoCodeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.countdownHandler.sendEmptyMessage(1);
		fragment.countdownHandler.postDelayed(this, 1000);
	}
}
