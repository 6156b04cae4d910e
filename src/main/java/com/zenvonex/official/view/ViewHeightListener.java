/*
 * Records a view's laid-out height into HoverScrollView, then hides the view.
 */
package com.zenvonex.official.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 视图高度监听
 */
class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
    final HoverScrollView scrollView;
    final View view;

    ViewHeightListener(HoverScrollView hoverscrollview, View view) {
        scrollView = hoverscrollview;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        scrollView.viewHeight = view.getHeight();
        // Zero means layout isn't done, so listening continues; the first non-zero reading removes
        // the listener.
        if (scrollView.viewHeight != 0) {
            view.setVisibility(View.GONE);
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
