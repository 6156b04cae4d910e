/*
 * getListViewHeight measures every adapter row and only computes a total. setListViewHeight writes
 * that total into the layout params, while setListViewRealHeight adds a delta to the height from
 * the last layout.
 */
package com.zenvonex.basic.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 高度工具：嵌在 ScrollView 中的 ListView 按内容撑开
 */
public class ListViewUtil {

    /**
     * 按所有行与分割线计算 ListView 内容高度，没有 adapter 时为 0
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return 0;
        int totalHeight = 0;
        // When the width is known, rows are measured AT_MOST that width so text wraps as it does
        // on screen. Before layout the width is 0, and rows are measured unspecified at their
        // natural width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new view for each position
            // instead of recycling one.
            View item = adapter.getView(i, null, listView);
            // Rows inflated without a parent can lack layout params, so default ones are attached
            // to give the measure pass width and height rules.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // Dividers sit only between rows. For example, three 40px rows, a 2px divider and 5px top
        // and bottom padding give 120 + 2*2 + 10 = 134; an empty adapter gives just the padding.
        return totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /**
     * ListView 的高度设为内容高度，返回设置的高度（没有 adapter 时不改变，返回 0）
     */
    public static int setListViewHeight(ListView listView) {
        if (listView == null || listView.getAdapter() == null)
            return 0;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = getListViewHeight(listView);
        listView.setLayoutParams(params);
        return params.height;
    }

    /**
     * ListView 当前高度加上 changedHeight（可为负）
     */
    public static void setListViewRealHeight(ListView listView, int changedHeight) {
        if (listView == null)
            return;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Uses the height from the last layout: 300 with changedHeight -50 sets 250. Before the
        // first layout getHeight is 0.
        params.height = listView.getHeight() + changedHeight;
        listView.setLayoutParams(params);
    }
}
