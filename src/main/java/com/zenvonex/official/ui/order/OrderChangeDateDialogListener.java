package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

class OrderChangeDateDialogListener implements DialogUtil.DialogClickCallback {

    final OrderListFragment fragment;
    final String orderNum;

    OrderChangeDateDialogListener(OrderListFragment fragment, String orderNum) {
        this.fragment = fragment;
        this.orderNum = orderNum;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Only the negative button calls changeOrderDate for the stored order number. The dialog
        // is dismissed for every button.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.changeOrderDate(orderNum);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
