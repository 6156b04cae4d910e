/*
 * Picks the cancel flow from orderDetailInfo.existCancelReason. A value of 1 calls
 * requestCancelReasons, 0 shows the plain cancel confirmation dialog, and any other value makes a
 * click do nothing.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 取消/退款listener
 */
class OrderDetailCancelReasonClickListener implements View.OnClickListener {

    final OrderDetailActivity detailActivity;

    OrderDetailCancelReasonClickListener(OrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        if (detailActivity.orderDetailInfo.existCancelReason == 1) {

            detailActivity.requestCancelReasons();
        } else if (detailActivity.orderDetailInfo.existCancelReason == 0) {

            detailActivity.showCancelConfirmDialog();
        }
    }

}
