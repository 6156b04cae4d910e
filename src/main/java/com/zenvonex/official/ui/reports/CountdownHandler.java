/*
 * Drives the resend countdown on AddReportActivity's code button and stores captcha ids. Each
 * message 1 is one tick: while countdown is above zero it shows the remaining count on a gray
 * button and decrements it; at zero it removes countdownRunnable from the activity's handler,
 * restores the red button and resets the count to 90. Message 2 saves the captcha id carried in
 * msg.obj, which must be a String.
 */
package com.zenvonex.official.ui.reports;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;

class CountdownHandler extends Handler {
  final AddReportActivity act;

  CountdownHandler(final AddReportActivity origin) {
    act = origin;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        if (act.countdown != 0) {
          act.tvGetPwd.setText(act.getResources().getString(R.string.login_get_autocode_again, act.countdown));
          act.tvGetPwd.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
          // Trace from 90: ticks show 90 down to 1, and the tick after showing 1 finds 0 and
          // resets.
          act.countdown--;
          // The flag index depends on whether the image-captcha area is visible: 1 when shown, 2
          // otherwise; the reset branch picks its index the same way.
          if (act.rlAutocodeVerify.isShown()) {
            VerifyCodeRequest.getInstance().requestFlags[1] = true;
          } else {
            VerifyCodeRequest.getInstance().requestFlags[2] = true;
          }
        } else {
          act.handler.removeCallbacks(act.countdownRunnable);
          act.tvGetPwd.setText(act.getResources().getString(R.string.login_get_autocode));
          act.tvGetPwd.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
          act.countdown = 90;
          if (act.rlAutocodeVerify.isShown()) {
            VerifyCodeRequest.getInstance().requestFlags[1] = false;
          } else {
            VerifyCodeRequest.getInstance().requestFlags[2] = false;
          }
        }
        break;
      }
      case 2:
        act.captchaId = (String) msg.obj;
        break;
      default:
        break;
    }
  }
}
