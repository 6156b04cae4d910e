/*
 * Fades the popup's activity window from opaque toward dim over the timer's span, writing alpha
 * into the popup's shared windowParams on each tick.
 */
package com.zenvonex.official.view.selling;

import android.os.CountDownTimer;
import android.view.WindowManager;

import com.zenvonex.basic.util.LogUtils;

class PopupCountDownTimer extends CountDownTimer{
	final FilterPopupWindow popup;

	PopupCountDownTimer(FilterPopupWindow popup,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.popup = popup;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		LogUtils.d("millisUntilFinished====>>>" + millisUntilFinished);
		// millisUntilFinished / 5 falls from 100 toward 0, so alpha moves from 1.0 at 500 ms to
		// about 0.6 near the end. For example, at 250 ms the value is 1 - 0.004 * 50 = 0.8.
		popup.windowParams.alpha = 1.0f - 0.004f * (100 - millisUntilFinished / 5);
		popup.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		popup.activity.getWindow().setAttributes(popup.windowParams);
	}

	@Override
	public void onFinish() {
		popup.countDownTimer.cancel();
	}
}
