/*
 * Reacts to tag choices in a TableDownNew filter table. A child check rewrites the matching column
 * title, and a confirm stores the chosen tag set. Both end by collapsing the table.
 */
package com.zenvonex.official.view.appointview;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.Set;

/**
 * 筛选和（选择）修改逻辑处理类
 */

class TableSelectionHandler implements TableDownNew.TableChildCheckListener {

    TableDownNew table;

    TableSelectionHandler(TableDownNew context){
        table = context;
    }

    // 项目清单 标签选择事件
    @Override
    public void onTableChildCheck(boolean isChecked, ProductNewTagInfo tag, int tagListPosition) {

        // This is logged before the title changes, so it shows the state from before this check.
        LogUtils.e("onTableChildCheck >>>>> "+table.getTags());

        // tagListPosition must be a valid index into both titleViews and tagList. Unchecking
        // restores the column's original name from tagList.
        if (isChecked) {
            // 选中标签则添加标签title
            table.titleViews.get(tagListPosition).setTitle(tag.tagName);
        } else {
            // 未选择标签则获取对应标签栏中原文字
            table.titleViews.get(tagListPosition).setTitle(table.tagList.get(tagListPosition).tagName);
        }
        // 收起标题
        table.tableTitleUp();
    }

    // 筛选确定
    @Override
    public void onTableSure(Set<String> selectedTagsSet) {

        // 记录标签选择状态
        table.selectedTags = selectedTagsSet;
        // The confirmed set has just replaced the previous selectedTags reference as a whole, with
        // no merging.
        LogUtils.e("onTableSure >>>>> "+table.getTags());
        // 关闭选择栏
        table.tableTitleUp();
    }


}
