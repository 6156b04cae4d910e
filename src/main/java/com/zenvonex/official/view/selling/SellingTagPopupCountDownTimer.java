/*
 * Dims the host activity window as the tag popup opens; each tick lowers the window alpha and
 * reapplies the window attributes.
 */
package com.zenvonex.official.view.selling;

import android.os.CountDownTimer;
import android.view.WindowManager;

import com.zenvonex.basic.util.LogUtils;

//PopupWindow透明度渐变效果,倒计时
class SellingTagPopupCountDownTimer extends CountDownTimer {

    final SellingTagPopupWindow popup;

    SellingTagPopupCountDownTimer(SellingTagPopupWindow popup, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popup = popup;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtils.d("millisUntilFinished====>>>" + millisUntilFinished);
        // With the popup's 500 ms timer, 500 ms left gives 1.0, 250 gives 0.8 and 0 would give
        // 0.6; the long division drops remainders below 5.
        popup.windowParams.alpha = 1.0f - (0.004f) * (100 - millisUntilFinished / 5);
        popup.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popup.activity.getWindow().setAttributes(popup.windowParams);
    }

    @Override
    public void onFinish() {
        popup.countDownTimer.cancel();
    }
}
