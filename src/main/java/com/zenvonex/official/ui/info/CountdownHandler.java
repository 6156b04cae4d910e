/*
 * Drives the resend-code countdown button on ChangePhoneActivity, one step per message with what
 * 1, which CountdownTicker sends each second.
 */
package com.zenvonex.official.ui.info;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;

class CountdownHandler extends Handler
{
    final ChangePhoneActivity activity;

    CountdownHandler(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Starting from 90, the ticks show 90 down to 1 on a gray button and decrement the
                // count; the 91st tick sees 0 and resets.
                if (activity.countdown != 0)
                {
                    activity.getAuthCodeView.setText(activity.getResources().getString(
                            R.string.login_get_autocode_again, activity.countdown));
                    activity.getAuthCodeView
                            .setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
                    activity.countdown--;
                    VerifyCodeRequest.getInstance().requestFlags[3] = true;
                }
                else
                {
                    // Removing the ticker's pending post stops the loop. The count is set back to
                    // 90 and slot 3 of requestFlags is cleared, restoring the red button for a new
                    // request.
                    activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
                    activity.getAuthCodeView.setText(activity.getResources().getString(
                            R.string.login_get_autocode));
                    activity.getAuthCodeView
                            .setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    activity.countdown = 90;
                    VerifyCodeRequest.getInstance().requestFlags[3] = false;
                }
                break;
        }
    }
}
