/*
 * Writes TableDown's fields directly. It hides selectLayout, unchecks the tabs, resets
 * selectedIndex to -1 (nothing open) and redraws, the same reset TabItemClickListener runs before
 * it reports a choice.
 */
package com.zenvonex.official.view;

import android.view.View;

/**
 * 点击二级菜单外的区域：收起二级菜单并取消一级选项的选中
 */
class SelectClickListener implements View.OnClickListener {
    final TableDown table;

    SelectClickListener(TableDown table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        table.selectLayout.setVisibility(View.GONE);
        table.tabGroup.clearCheck();
        table.selectedIndex = -1;
        table.invalidate();
    }
}
