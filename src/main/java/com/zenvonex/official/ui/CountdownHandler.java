/*
 * Handles the advert countdown tick (message 101): it shows the remaining seconds and decrements
 * them, and once they reach zero it removes skipRunnable from the handler and calls goMain.
 */
package com.zenvonex.official.ui;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.official.R;

/**
 * handler for count down
 */
class CountdownHandler extends Handler {

    final AdvertActivity activity;

    CountdownHandler(AdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 倒计时
            case 101:
                // Starting from 3, the text reads 3, 2 and 1 on successive ticks, and the fourth
                // tick, finding 0, navigates away.
                if (activity.countdownSeconds == 0) {
                    activity.countdownHandler.removeCallbacks(activity.skipRunnable);
                    activity.goMain();
                } else {
                    activity.countdownText
                            .setText(activity.getString(R.string.symbol_sec, activity.countdownSeconds));
                    activity.countdownSeconds--;

                }
                break;
            default:
                break;
        }
    }
}
