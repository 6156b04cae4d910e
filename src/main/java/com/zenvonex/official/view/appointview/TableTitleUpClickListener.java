/*
 * Collapses the owning TableDownNew's expanded selection area whenever the view this listener is
 * attached to is clicked.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

/**
 * 标题点击收回事件监听
 */

class TableTitleUpClickListener implements View.OnClickListener {
    TableDownNew table;

    TableTitleUpClickListener(TableDownNew context){
        table = context;
    }
    @Override
    public void onClick(View v) {
        table.tableTitleUp();
    }
}
