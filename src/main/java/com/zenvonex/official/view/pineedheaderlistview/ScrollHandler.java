/*
 * Polls a MyScrollView after touch release. While getScrollY differs from the stored scrollY, it
 * saves the new value and polls again in 5 ms. Every poll, including the final unchanged one,
 * notifies the scroll listener.
 */
package com.zenvonex.official.view.pineedheaderlistview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final MyScrollView scrollView;

    ScrollHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message message) {
        int i = scrollView.getScrollY();
        if (scrollView.scrollY != i) {
            this.scrollView.scrollY = i;
            scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5L);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScroll(i);
        }
    }
}
