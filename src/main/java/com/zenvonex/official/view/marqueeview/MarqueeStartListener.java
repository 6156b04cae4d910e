/*
 * One-shot layout callback that waits until the MarqueeView has been laid out, then starts it with
 * the pending text and the width it now has.
 */
package com.zenvonex.official.view.marqueeview;

import android.view.ViewTreeObserver;

class MarqueeStartListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MarqueeView marqueeView;
    final String text;

    MarqueeStartListener(MarqueeView marqueeView, String text) {
        this.marqueeView = marqueeView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not start the marquee again.
        marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        marqueeView.startWithWidth(this.text, marqueeView.getWidth());
    }
}
