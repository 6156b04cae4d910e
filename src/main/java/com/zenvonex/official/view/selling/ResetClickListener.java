/*
 * Handles the popup's reset button: it calls the optional listener first, so onResetClick still
 * sees the old selection, then unchecks the popup's tags recursively and redraws the list.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

//重置当前选中标签项按钮事件
class ResetClickListener implements View.OnClickListener {

    final SellingTagPopupWindow popup;

    final SellingTagPopupWindow.OnTagActionListener listener;

    ResetClickListener(SellingTagPopupWindow popup, SellingTagPopupWindow.OnTagActionListener listener) {
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResetClick();
        }
        popup.resetCheckedTags(popup.tags);
        popup.adapter.notifyDataSetChanged();
    }
}
