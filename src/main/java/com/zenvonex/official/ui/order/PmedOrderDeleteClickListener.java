/*
 * On click, only asks OrderPmedDetailActivity to show its delete dialog; no request is sent here.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

/**
 * 删除按钮listener
 */
class PmedOrderDeleteClickListener implements View.OnClickListener {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderDeleteClickListener(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onClick(View v) {
        pmedActivity.showDeleteDialog();
    }

}
