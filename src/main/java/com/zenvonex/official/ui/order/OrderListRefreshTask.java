/*
 * Self-repeating task: each run sends message 1001 to the fragment's handler and then reposts
 * itself one second later, so it keeps ticking until it is removed from that handler.
 */
package com.zenvonex.official.ui.order;

class OrderListRefreshTask implements Runnable {

    final OrderListFragment fragment;

    OrderListRefreshTask(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1001);
        fragment.handler.postDelayed(this, 1000L);
    }
}
