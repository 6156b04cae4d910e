/*
 * Updates AutoCodeFragment's code button on each countdown tick (message 1). While seconds remain,
 * it shows the count on a gray button, decrements it and sets a request flag. At zero it stops the
 * repeating task, restores the red button, resets the count to 90 and clears the flag. The flag
 * slot is 1 when verifyLayout is showing and 2 otherwise, so the VerifyCodeRequest singleton
 * tracks the two modes separately.
 */
package com.zenvonex.login.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

class AutoCodeHandler extends Handler {
    final AutoCodeFragment fragment;

    AutoCodeHandler(AutoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The button shows the value before the decrement: with 90 left it reads 90 and
                // the count drops to 89. The tick at 0 resets instead, so a cycle from 90 takes 91
                // ticks.
                if (this.fragment.countdownSeconds != 0) {
                    // isAdded guards getString and the button, which need an attached fragment;
                    // the count and flags still change while detached.
                    if (this.fragment.isAdded()) {
                        this.fragment.getPwdButton.setText(this.fragment.getString(R.string.login_get_autocode_again, this.fragment.countdownSeconds));
                        this.fragment.getPwdButton.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    }

                    this.fragment.countdownSeconds--;
                    if (this.fragment.verifyLayout.isShown()) {
                        VerifyCodeRequest.getInstance().requestFlags[1] = true;
                    } else {
                        VerifyCodeRequest.getInstance().requestFlags[2] = true;
                    }
                } else {
                    // Without removing the task, ticks would keep arriving after the reset and the
                    // count would start again from 90.
                    this.fragment.countdownHandler.removeCallbacks(this.fragment.countdownTask);
                    if (this.fragment.isAdded()) {
                        this.fragment.getPwdButton.setText(this.fragment.getString(R.string.login_get_autocode));
                        this.fragment.getPwdButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    }

                    this.fragment.countdownSeconds = 90;
                    if (this.fragment.verifyLayout.isShown()) {
                        VerifyCodeRequest.getInstance().requestFlags[1] = false;
                    } else {
                        VerifyCodeRequest.getInstance().requestFlags[2] = false;
                    }
                }
        }

    }
}
