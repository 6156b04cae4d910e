package com.zenvonex.official.ui.order;

import android.content.DialogInterface;

import com.zenvonex.official.util.DialogUtil;

class OrderChangeDateDialogListener implements DialogUtil.DialogClickCallback {

    final OrderListFragment fragment;
    final String date;

    OrderChangeDateDialogListener(OrderListFragment fragment, String date) {
        this.fragment = fragment;
        this.date = date;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // Only the negative button calls changeOrderDate for the stored date. The dialog
        // is dismissed for every button.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.changeOrderDate(date);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
