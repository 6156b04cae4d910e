/*
 * Handles the delete confirmation dialog of OrderPmedDetailActivity. Only the positive button
 * calls deleteOrder, and every button closes the dialog. The cancel dialog listener acts on the
 * negative button instead.
 */
package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 类描述：订单删除提示框点击事件回调
 */
class PmedOrderDeleteDialogListener implements DialogUtils.DialogClickCallback {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderDeleteDialogListener(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                pmedActivity.deleteOrder();
                break;
        }
        dialog.dismiss();
    }
}
