/*
 * Self-rescheduling tick: each run sends message 1001 to the order list's handler and posts itself
 * again after 1000 ms. It keeps firing every second until it is removed from that handler.
 */
package com.zenvonex.official.ui.order;

class OrderListRefreshRunnable implements Runnable {
    final OrderListActivity activity;

    OrderListRefreshRunnable(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(1001);
        this.activity.handler.postDelayed(this, 1000L);
    }
}
