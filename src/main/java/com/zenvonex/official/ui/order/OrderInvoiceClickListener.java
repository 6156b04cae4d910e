/*
 * On click, records an "order_invoice" analytics event and then shows a dialog with the order's
 * invoiceRemind text and one labelled button. OrderInvoiceDialogClickListener handles that
 * dialog's clicks by closing it.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：查看发票信息listener
 */
class OrderInvoiceClickListener implements View.OnClickListener {

    final OrderDetailActivity detailActivity;

    OrderInvoiceClickListener(OrderDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(detailActivity.getApplicationContext(), "order_invoice");
        DialogUtils.getInstance().showDialog(detailActivity, null, detailActivity.orderDetailInfo.invoiceRemind,
                detailActivity.getString(R.string.reports_question_dialog_reports_find_success_btn), null, null,
                R.color.color_ea5504, -1, new OrderInvoiceDialogClickListener(this), true, null).show();
    }

}
