/*
 * Defers laying out the marquee text until the view's first global layout pass, when getWidth
 * returns the measured width, and unregisters first so this runs once.
 */
package com.zenvonex.official.view.marqueeview;

import android.view.ViewTreeObserver;

class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MarqueeView marqueeView;
	final String text;

	MarqueeLayoutListener(MarqueeView MarqueeView, String text) {
		this.marqueeView = MarqueeView;
		this.text = text;
	}

	@Override
	public void onGlobalLayout() {
		marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		marqueeView.layoutText(text, marqueeView.getWidth());
	}
}
