/*
 * On click, only asks OrderDetailActivity to show its delete confirmation dialog; no request is
 * sent here.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 删除按钮listener
 */
class OrderDetailSecondActionClickListener implements View.OnClickListener {

    final OrderDetailActivity detailActivity;

    OrderDetailSecondActionClickListener(OrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.showDeleteConfirmDialog();
    }

}
