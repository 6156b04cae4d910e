/*
 * Shows the compare page's item details through the parent adapter, passing context, items and the
 * expandable list view straight to it, with nothing overridden.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.widget.ExpandableListView;

import com.zenvonex.official.entity.ItemDateDetail;

import java.util.List;

/**
 * 报告对比页的检查项目明细，与ReportsCompareAdapter相同
 */
public class ReportsCompareDetailAdapter extends ReportsCompareAdapter {

    public ReportsCompareDetailAdapter(Context context, List<ItemDateDetail> items, ExpandableListView listView) {
        super(context, items, listView);
    }
}
