/*
 * Handles a tap on an item in TableDown's second-level list: it closes the panel and then reports
 * the choice.
 */
package com.zenvonex.official.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中二级菜单项：回调一级、二级位置后收起菜单
 */
class TabItemClickListener implements AdapterView.OnItemClickListener {
    final TableDown table;

    TabItemClickListener(TableDown table) {
        this.table = table;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is read before it is reset to -1, so the callback gets the first-level tab
        // that was open; e.g. tab 2 and item 4 report (2, 4).
        int parentPosition = table.selectedIndex;
        table.selectLayout.setVisibility(View.GONE);
        table.tabGroup.clearCheck();
        table.selectedIndex = -1;
        table.invalidate();
        if (table.selectListener != null) {
            table.selectListener.onItemSelect(parentPosition, position);
        }
    }
}
