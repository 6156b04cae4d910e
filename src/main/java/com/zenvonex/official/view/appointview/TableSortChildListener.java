/*
 * Handles a tag picked from a sort list. It refreshes the tag list and puts the tag's name on the
 * column title at that position. It then collapses the table and asks the table's listener to
 * filter by the tag.
 */
package com.zenvonex.official.view.appointview;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.ProductNewTagInfo;

/**
 * 标签点击监听
 */

class TableSortChildListener implements TableDownNew.SortChildCheckListener {

    TableDownNew table;

    TableSortChildListener(TableDownNew context){
        table = context;
    }

    @Override
    public void onSortChildCheck(ProductNewTagInfo tag, int position) {
        // 刷新标签列表数据
        table.tagAdapter.notifyDataSetChanged();
        // 改变对应title
        table.titleViews.get(position).setTitle(tag.tagName);
        // 标题栏收回
        table.tableTitleUp();

        // 执行过滤
        table.listener.filter(tag, position);
        // This is logged after the filter call returns, so it reflects the table state once
        // filtering has run.
        LogUtils.e("onSortChildCheck >>>>> " + table.getTags());
    }
}
