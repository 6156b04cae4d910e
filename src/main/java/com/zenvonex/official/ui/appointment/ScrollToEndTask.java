/*
 * Scrolls the fragment's scroll view to one pixel past the banner, records that offset in scrollY,
 * and moves tableDown into contentFirst if it is not already there; for example, bannerHeight 400
 * gives offset 401.
 */
package com.zenvonex.official.ui.appointment;

class ScrollToEndTask implements Runnable {

    final ProductListCallback callback;

    ScrollToEndTask(ProductListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.scrollView.scrollTo(0, callback.fragment.bannerHeight + 1);
        callback.fragment.scrollY = callback.fragment.bannerHeight + 1;
        if (callback.fragment.tableDown.getParent() != callback.fragment.contentFirst) {
            callback.fragment.contentSecond.removeAllViews();
            callback.fragment.contentFirst.addView(callback.fragment.tableDown, callback.fragment.tableParams);
        }
    }
}
