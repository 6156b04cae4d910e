/*
 * Drives the resend countdown on an AutoCodeFragment's get-code button. Each message with what 1
 * is normally sent once a second by the fragment's countdown task. While seconds remain, it shows
 * them on a gray button and decrements the count. At zero it stops the task, restores the orange
 * button and resets the count to 90. During counting it sets a CommonRequest flag (slot 1 if
 * verifyLayout is shown, slot 2 otherwise) and clears that slot when the count ends.
 */
package com.zenvonex.official.ui.login.fragment;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;
import com.zenvonex.official.network.CommonRequest;

/**
 * 倒计时90s刷新图片获取验证码按钮Handler
 * 
 */
class AutoCodeCountdownHandler extends Handler {
	
	final AutoCodeFragment fragment;
	
	AutoCodeCountdownHandler(AutoCodeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Starting from 90, ticks show 90s down to 1s. The 91st tick sees 0, takes the reset
			// branch, and the button can be used again.
			if (fragment.countdownSeconds != 0) {
				fragment.getCodeButton.setText(fragment.loginActivity.getResources()
						.getString(R.string.login_get_autocode_again)
						+ "（" + fragment.countdownSeconds + "s）");
				fragment.getCodeButton
						.setBackgroundResource(R.drawable.btn_gray_round_rectangle);

				fragment.countdownSeconds--;

				if (fragment.verifyLayout.isShown()) {
					CommonRequest.getInstance().requestFlags[1] =true;
				} else {
					CommonRequest.getInstance().requestFlags[2] =true;
				}
			} else {
				fragment.countdownHandler.removeCallbacks(fragment.countdownTask);

				fragment.getCodeButton.setText(fragment.loginActivity.getResources()
						.getString(R.string.login_get_autocode));
				fragment.getCodeButton
						.setBackgroundResource(R.drawable.btn_orange_round_rectangle);

				fragment.countdownSeconds = 90;

				if (fragment.verifyLayout.isShown()) {
					CommonRequest.getInstance().requestFlags[1] =false;
				} else {
					CommonRequest.getInstance().requestFlags[2] =false;
				}
			}
		}
	}
}
