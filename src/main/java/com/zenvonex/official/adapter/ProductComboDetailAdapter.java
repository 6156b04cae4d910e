/*
 * Shows one row per section, with the section title and a nested row for each of its check items.
 * Each nested row is bound by ProductCheckItemAdapter.bindItem, so its clicks reach the same
 * AppointCardView callback, which is the context cast at construction.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCheckItemInfo;
import com.zenvonex.official.entity.ProductItemForAdapter;
import com.zenvonex.official.ui.appointment.card.AppointCardView;

import java.util.List;

/**
 * 体检产品套餐明细：每个分类一行，显示分类标题和其中的检查项目。context须实现AppointCardView。
 */
public class ProductComboDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductItemForAdapter> items;
    private final AppointCardView callback;

    public ProductComboDetailAdapter(Context context, List<ProductItemForAdapter> items) {
        this.context = context;
        this.items = items;
        this.callback = (AppointCardView) context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_combo_detail, null);
        }
        ProductItemForAdapter section = items.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(section.title);
        LinearLayout content = (LinearLayout) convertView.findViewById(R.id.llContent);
        // Recycled rows still hold the previous section's item rows, so they are cleared before
        // the new ones are added.
        content.removeAllViews();
        // A null itemsCheck leaves the section with a title and no items.
        if (section.itemsCheck != null) {
            for (ProductCheckItemInfo info : section.itemsCheck) {
                // Passing the parent with false applies the layout's LinearLayout params without
                // attaching the row. addView attaches it afterwards.
                View row = LayoutInflater.from(context).inflate(R.layout.item_pmed_check, content, false);
                ProductCheckItemAdapter.bindItem(context, row, info, callback);
                content.addView(row);
            }
        }
        return convertView;
    }
}
