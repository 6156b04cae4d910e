/*
 * Handles FilterPopupWindow's reset button: it calls the optional listener first, then passes the
 * child tagList of the tags entry at index 1 to clearCheckedList and redraws the adapter, so tags
 * needs at least two entries.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

/**
 * 重置按钮点击事件
 */
class TagResetClickListener implements View.OnClickListener {

    final FilterPopupWindow outer;

    final FilterPopupWindow.PopupActionListener listener;

    TagResetClickListener(FilterPopupWindow outer, FilterPopupWindow.PopupActionListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResetClick();
        }
        outer.clearCheckedList(outer.tags.get(1).tagList);
        outer.adapter.notifyDataSetChanged();
    }
}
