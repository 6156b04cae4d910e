/*
 * Ignores layout passes where the button's height is 0. It stores the first non-zero height as
 * defaultHeight and then removes itself, so later resizing of the button cannot replace that full
 * height.
 */
package com.zenvonex.official.view;

import android.view.ViewTreeObserver;

/**
 * 第一次布局完成后记录按钮的完整高度，之后不再监听
 */
class SqueezeRootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SqueezeButton button;

    SqueezeRootLayoutListener(SqueezeButton button) {
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        if (button.getHeight() == 0) {
            return;
        }
        button.defaultHeight = button.getHeight();
        button.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
