/*
 * On click, only asks OrderDetailActivity to show its return confirmation dialog; no request is
 * sent here.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 点击退款按钮listener
 */
class OrderDetailActionClickListener implements View.OnClickListener {

    final OrderDetailActivity detailActivity;

    OrderDetailActionClickListener(OrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.showReturnConfirmDialog();
    }

}
