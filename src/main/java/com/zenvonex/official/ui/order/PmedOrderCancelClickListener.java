/*
 * On click, only asks OrderPmedDetailActivity to show its cancel dialog; no request is sent here.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 取消按钮listener
 */
class PmedOrderCancelClickListener implements View.OnClickListener {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderCancelClickListener(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onClick(View v) {
        pmedActivity.showCancelDialog();
    }

}
