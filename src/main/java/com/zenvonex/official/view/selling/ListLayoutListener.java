/*
 * Records the measured view's height on the SmoothListView once layout has run, then unregisters
 * itself so later layout passes do not overwrite it.
 */
package com.zenvonex.official.view.selling;

import android.view.ViewTreeObserver;

/**
 * 监听列表加载完成
 */
class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SmoothListView smoothListView;

    ListLayoutListener(SmoothListView smoothListView) {
        this.smoothListView = smoothListView;
    }

    @Override
    public void onGlobalLayout() {
        smoothListView.measuredViewHeight = smoothListView.measuredView.getHeight();
        smoothListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
