/*
 * Runs the resend countdown for ThirdPlatformBindActivity's get-code button, one message per tick
 * from ThirdPlatformBindCountdownTask. Each tick lowers the activity's countdown, shows the
 * remaining seconds on a gray button, and holds a CommonRequest request flag true so no new code
 * is requested while counting.
 */
package com.zenvonex.official.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;
import com.zenvonex.official.network.CommonRequest;

class ThirdPlatformBindCountdownHandler extends Handler {
    final ThirdPlatformBindActivity activity;

    ThirdPlatformBindCountdownHandler(ThirdPlatformBindActivity paramThirdPlatformBindActivity) {
        this.activity = paramThirdPlatformBindActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                // From 90 the label reads 90s, 89s … 1s; the tick that finds zero cancels the
                // task, brings back the orange button and its plain label, and sets the count back
                // to 90.
                if (this.activity.countdown != 0) {
                    this.activity.getCodeButton.setText(this.activity.getResources().getString(R.string.login_get_autocode_again) + "（" + this.activity.countdown + "s）");
                    this.activity.getCodeButton.setBackgroundResource(R.drawable.btn_gray_round_rectangle);
                    ThirdPlatformBindActivity localThirdPlatformBindActivity = this.activity;
                    localThirdPlatformBindActivity.countdown -= 1;
                    // Which flag is touched depends on whether the verify layout is visible at
                    // that tick: index 1 if it is, index 2 if not.
                    if (this.activity.verifyLayout.isShown()) {
                        CommonRequest.getInstance().requestFlags[1] = true;
                        return;
                    }
                    CommonRequest.getInstance().requestFlags[2] = true;
                    return;
                } else {
                    this.activity.countdownHandler.removeCallbacks(this.activity.countdownRunnable);
                    this.activity.getCodeButton.setText(this.activity.getResources().getString(R.string.login_get_autocode));
                    this.activity.getCodeButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
                    this.activity.countdown = 90;
                    if (this.activity.verifyLayout.isShown()) {
                        CommonRequest.getInstance().requestFlags[1] = false;
                        return;
                    }
                    CommonRequest.getInstance().requestFlags[2] = false;
                    return;
                }
        }
    }
}
