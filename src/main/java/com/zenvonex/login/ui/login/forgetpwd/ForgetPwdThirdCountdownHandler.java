/*
 * Drives the resend-code countdown on the verification page; each message with what 1 is one tick.
 * While seconds remain, a tick shows the count on a gray button, decrements it and marks the
 * fragment as requested. At zero it stops the repeating task, restores the red button and its
 * text, resets the count to 90 and clears requested.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.R;

class ForgetPwdThirdCountdownHandler extends Handler {

    ForgetPwdThirdCountdownHandler(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdThirdFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: starting from 90, the ticks show 90, 89 and so on down to 1. The next
                // tick finds 0 and resets.
                if (fragment.countdownSeconds != 0) {
                    // Views and resources are touched only while the fragment is attached, but the
                    // counter still advances while it is detached.
                    if (fragment.isAdded()) {
                        fragment.getCodeText.setText(fragment.getResources().
                                getString(R.string.login_get_autocode_again, fragment.countdownSeconds));
                        fragment.getCodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    }
                    fragment.countdownSeconds--;
                    fragment.requested = true;
                } else {
                    // Removing the runnable ends the one-second repost loop in
                    // ForgetPwdThirdCountdownTask.
                    fragment.countdownHandler.removeCallbacks(fragment.countdownRunnable);
                    if (fragment.isAdded()) {
                        fragment.getCodeText.setText(fragment.getResources().getString(R.string.login_forget_pwd_third_get_phone));
                        fragment.getCodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    }
                    // The count goes back to 90 so the next successful send starts a full
                    // countdown.
                    fragment.countdownSeconds = 90;
                    fragment.requested = false;
                }
                break;
        }
    }

}
