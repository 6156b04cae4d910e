/*
 * Forwards FilterPopupWindow's confirm button click to the optional PopupActionListener and does
 * nothing else; a null listener makes the click a no-op.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

/**
 * 确定按钮点击事件
 */
class TagSureClickListener implements View.OnClickListener {

    final FilterPopupWindow outer;

    final FilterPopupWindow.PopupActionListener listener;

    TagSureClickListener(FilterPopupWindow outer, FilterPopupWindow.PopupActionListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSureClick();
        }
    }
}
