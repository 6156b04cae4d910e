/*
 * Click handler that requests an invoice from the order detail screen. Orders of type 8 or 15 only
 * get a toast saying an invoice cannot be issued. Every other type marks the screen to refresh on
 * its next start and opens InvoiceActivity with the order number, the user's paid price and an
 * orderReopen value of 1.
 */
package com.zenvonex.official.ui.order;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.invoice.InvoiceActivity;

class InvoiceApplyClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    InvoiceApplyClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderInfo.orderType == 8 || activity.orderInfo.orderType == 15) {
            ToastUtil.show(activity.activityContext, R.string.order_detail_invoice_cannot);
        } else {
            activity.needRefreshOnStart = true;
            Bundle bundle = new Bundle();
            bundle.putString("orderNum", activity.orderDetailInfo.orderNum);
            bundle.putDouble("orderPrice", activity.orderDetailInfo.userPayPrice);
            bundle.putInt("orderReopen", 1);
            activity.openActivity(InvoiceActivity.class, bundle);
        }

    }
}
