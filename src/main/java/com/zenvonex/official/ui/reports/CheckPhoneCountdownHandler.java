/*
 * Counts down the resend wait on CheckPhoneActivity. CheckPhoneCountdownTicker drives it by
 * posting message 1 once a second, and other message codes are ignored.
 */
package com.zenvonex.official.ui.reports;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;

class CheckPhoneCountdownHandler
extends Handler {
  final CheckPhoneActivity activity;

  CheckPhoneCountdownHandler(CheckPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      default: 
        break;
      case 1: 
        // With countdown at 90, the button shows 90 down to 1 over 90 ticks; the 91st tick finds 0
        // and restores the button.
        if (activity.countdown != 0) {
          activity.getAutocodeText.setText(activity.getResources().getString(R.string.login_get_autocode_again, activity.countdown));
          activity.getAutocodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
          activity.countdown--;
          activity.requestFlags[1] = true;
        } else {
          // Removing the ticker ends its self-reposting loop. Without this, the next tick would
          // see the reset value of 90 and start a new countdown.
          activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
          activity.getAutocodeText.setText(activity.getResources().getString(R.string.login_get_autocode));
          activity.getAutocodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
          activity.countdown = 90;
          activity.requestFlags[1] = false;
        }
    }
  }
}
