/*
 * Drives the resend countdown for the verification-code button on RegisterActivity.
 * CountdownRunnable posts one message with what == 1 each second. Each tick either shows the
 * remaining seconds on a gray button and decrements the activity's countdown, or, once it reaches
 * zero, stops the repeating task, restores the red button and resets the counter to 90. It works
 * directly on the activity's countdown, timerHandler, countdownTask and verifyLayout fields.
 */
package com.zenvonex.login.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

/**
 * 倒计时处理
 */
class CountdownHandler extends Handler {

    /** activity */
    final RegisterActivity activity;

    CountdownHandler(RegisterActivity activity){
        super();
        this.activity=activity;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: { // 刷新倒计时
                // Starting at 90, ticks show 90, 89 and so on down to 1. The next tick sees 0 and
                // does the reset, so the task stops after 91 ticks.
                if(activity.countdown !=0){
                    activity.getAuthCodeText.setText(activity.getResources().getString(R.string.login_get_autocode_again, activity.countdown));
                    activity.getAuthCodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    activity.countdown--;
                    if(activity.verifyLayout.isShown()){
                        // Slot 1 is marked while verifyLayout is visible, slot 2 otherwise. The
                        // zero branch clears the slot chosen the same way at that moment.
                        VerifyCodeRequest.getInstance().requestFlags[1] = true;
                    }else{
                        VerifyCodeRequest.getInstance().requestFlags[2] = true;
                    }
                }else{
                    activity.timerHandler.removeCallbacks(activity.countdownTask);
                    activity.getAuthCodeText.setText(activity.getResources().getString(R.string.login_get_autocode));
                    activity.getAuthCodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    activity.countdown = 90;
                    if(activity.verifyLayout.isShown()){
                        VerifyCodeRequest.getInstance().requestFlags[1] = false;
                    }else{
                        VerifyCodeRequest.getInstance().requestFlags[2] = false;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
