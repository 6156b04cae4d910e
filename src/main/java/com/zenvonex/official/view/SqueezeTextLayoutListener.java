/*
 * Waits for a layout pass where the text view's height is non-zero, then captures its text size as
 * SqueezeButton's maximum. It unregisters at once, so scaled sizes set later are never captured.
 */
package com.zenvonex.official.view;

import android.view.ViewTreeObserver;

/**
 * 第一次布局完成后以文字当前的大小（dp）作为最大字号，之后不再监听
 */
class SqueezeTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SqueezeButton button;

    SqueezeTextLayoutListener(SqueezeButton button) {
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        if (button.textView.getHeight() == 0) {
            return;
        }
        float density = button.getResources().getDisplayMetrics().density;
        // getTextSize returns pixels; dividing by density converts to dp, the unit SqueezeHandler
        // applies, e.g. 48px at density 3 gives 16.
        button.textSizeMax = button.textView.getTextSize() / density;
        button.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
