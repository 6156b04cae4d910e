/*
 * Sends message 1 to the countdown handler and reposts itself every 1000 ms until the handler
 * removes it.
 */
package com.zenvonex.official.ui.reports;

class CheckPhoneCountdownTicker
implements Runnable {
  final CheckPhoneActivity activity;

  CheckPhoneCountdownTicker(CheckPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.countdownHandler.sendEmptyMessage(1);
    activity.countdownHandler.postDelayed(this, 1000);
  }
}
