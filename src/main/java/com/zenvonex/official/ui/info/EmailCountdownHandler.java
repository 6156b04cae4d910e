/*
 * Runs the resend-code countdown for ChangeEmailActivity. Each message 1 shows num on a gray
 * button and decrements it. When num reaches 0, the activity's runnable is removed from its
 * handler, the red button and its text are restored, num goes back to 90 and isFirstIn[0] is
 * cleared.
 */
package com.zenvonex.official.ui.info;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;

/**
 * 修改邮箱获取验证码的倒计时：刷新按钮上的剩余秒数，到0时恢复按钮，可再次获取
 */
class EmailCountdownHandler extends Handler {

    final ChangeEmailActivity activity;

    EmailCountdownHandler(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        // Example: from 90 the button shows 90, 89 and so on down to 1 over ninety messages; the
        // next message finds 0 and resets.
        if (activity.num != 0) {
            activity.getCodeText.setText(activity.getString(R.string.login_get_autocode_again, activity.num));
            activity.getCodeText.setBackgroundResource(R.drawable.basic_btn_gray_round_rectangle);
            activity.num--;
            // Stays true for as long as the countdown is running.
            activity.isFirstIn[0] = true;
        } else {
            activity.handler.removeCallbacks(activity.runable);
            activity.getCodeText.setText(R.string.forget_pwd_second_get_emile);
            activity.getCodeText.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            activity.num = 90;
            activity.isFirstIn[0] = false;
        }
    }
}
