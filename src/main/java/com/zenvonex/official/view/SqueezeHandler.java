/*
 * Sets the button's text size on the UI thread. Messages with what == 1 set the size in dp to
 * textSizeMax times textScale, e.g. 16 × 0.5 gives 8dp; all other messages are ignored.
 */
package com.zenvonex.official.view;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

/**
 * 消息1：按当前缩放比例设置文字大小
 */
class SqueezeHandler extends Handler {
    final SqueezeButton button;

    SqueezeHandler(SqueezeButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            button.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, button.textSizeMax * button.textScale);
        }
    }
}
