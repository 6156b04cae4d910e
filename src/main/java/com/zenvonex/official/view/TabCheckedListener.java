/*
 * Fills TableDown's shared items list with the second-level tags of the first-level tab at index,
 * refreshes the adapter, and makes selectLayout visible.
 */
package com.zenvonex.official.view;

import android.view.View;
import android.widget.CompoundButton;

import com.zenvonex.official.entity.ProductTagInfo;

import java.util.List;

/**
 * 选中一级选项：显示它的二级菜单
 */
class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TableDown table;
    final int index;
    final List<ProductTagInfo> titles;

    TabCheckedListener(TableDown table, int index, List<ProductTagInfo> titles) {
        this.table = table;
        this.index = index;
        this.titles = titles;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; clearCheck in the close handlers fires this with false, and
        // hiding is done there instead.
        if (!isChecked) {
            return;
        }
        table.selectedIndex = index;
        table.items.clear();
        // A null tagList leaves the list empty, but the panel is still shown.
        if (titles.get(index).tagList != null) {
            table.items.addAll(titles.get(index).tagList);
        }
        table.adapter.notifyDataSetChanged();
        table.selectLayout.setVisibility(View.VISIBLE);
        table.invalidate();
    }
}
