/*
 * Holds no state of its own; any click outside the filter bar is passed to
 * TableDownNew.tableTitleUp, which does the collapsing.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

/**
 * 点击筛选条外的区域：收起筛选条
 */
class SelectLayoutClickListener implements View.OnClickListener {
    final TableDownNew table;

    SelectLayoutClickListener(TableDownNew table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        table.tableTitleUp();
    }
}
