package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.basic.util.DialogUtils;

/**
 * 类描述：订单取消提示框点击事件回调
 */
class PmedOrderCancelDialogListener implements DialogUtils.DialogClickCallback {

    final OrderPmedDetailActivity pmedActivity;

    PmedOrderCancelDialogListener(OrderPmedDetailActivity pmedActivity) {
        this.pmedActivity = pmedActivity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Only the negative button acts, by calling cancelOrder. Every button, the positive one
        // included, closes the dialog.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                pmedActivity.cancelOrder();
                break;
        }
        dialog.dismiss();
    }
}
