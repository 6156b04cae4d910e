/*
 * Reload hook for the order list's LoadingLayout. It calls loadOrderList(true), the same call the
 * delete and change-date callbacks make after success.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class OrderListReloadListener implements LoadingLayout.LoadingListener {
    final OrderListActivity activity;

    OrderListReloadListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.loadOrderList(true);
    }
}
