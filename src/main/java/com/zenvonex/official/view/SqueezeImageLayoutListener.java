/*
 * Skips layout passes where the icon's height is still 0. On the first non-zero pass it records
 * the icon's width and height as SqueezeButton's maximum, then unregisters so that later squeezed
 * sizes cannot overwrite them.
 */
package com.zenvonex.official.view;

import android.view.ViewTreeObserver;

/**
 * 第一次布局完成后记录图标的最大宽高，之后不再监听
 */
class SqueezeImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SqueezeButton button;

    SqueezeImageLayoutListener(SqueezeButton button) {
        this.button = button;
    }

    @Override
    public void onGlobalLayout() {
        if (button.imageView.getHeight() == 0) {
            return;
        }
        button.imageMaxWidth = button.imageView.getWidth();
        button.imageMaxHeight = button.imageView.getHeight();
        button.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
