/*
 * Updates BindPhoneActivity's code button on each countdown tick (message 1). While seconds
 * remain, it shows them on a gray button, decrements the count and keeps requestFlags[3] set. At
 * zero it removes the repeating task, restores the red button, resets the count to 90 and clears
 * flag 3, the same slot CheckPhoneCallback clears.
 */
package com.zenvonex.login.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

class BindPhoneHandler extends Handler {
    final BindPhoneActivity activity;

    BindPhoneHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                if(this.activity.countdownSeconds != 0) {
                    // The text uses the value before the decrement, so with 90 left the button
                    // reads 90 and the count becomes 89.
                    this.activity.getAutoCodeButton.setText(this.activity.getResources().getString(R.string.login_get_autocode_again, this.activity.countdownSeconds));
                    this.activity.getAutoCodeButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    --this.activity.countdownSeconds;
                    VerifyCodeRequest.getInstance().requestFlags[3] = true;
                } else {
                    // Removing the task stops BindPhoneCountdownTask from posting itself again;
                    // without this the count would restart from 90.
                    this.activity.countdownHandler.removeCallbacks(this.activity.countdownTask);
                    this.activity.getAutoCodeButton.setText(this.activity.getResources().getString(R.string.login_get_autocode));
                    this.activity.getAutoCodeButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    this.activity.countdownSeconds = 90;
                    VerifyCodeRequest.getInstance().requestFlags[3] = false;
                }
        }

    }
}
