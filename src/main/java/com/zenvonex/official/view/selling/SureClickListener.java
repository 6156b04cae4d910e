/*
 * Forwards the popup's confirm button click to the optional OnTagActionListener; it neither
 * dismisses the popup nor changes the tags, leaving both to the callback.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

//确定所选标签项按钮点击事件
class SureClickListener implements View.OnClickListener {

    final SellingTagPopupWindow popup;

    final SellingTagPopupWindow.OnTagActionListener listener;

    SureClickListener(SellingTagPopupWindow popup, SellingTagPopupWindow.OnTagActionListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSureClick();
        }
    }
}
