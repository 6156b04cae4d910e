/*
 * Shows grouped check items, one row per group, with a title and a container that is refilled with
 * one CheckItemLayout per PmedCheckItemInfo in the group. Rows are recycled through a holder kept
 * in the view tag, so the container must be emptied before the new child layouts are added.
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
import com.zenvonex.official.entity.CheckItemForAdapter;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.view.appointview.CheckItemLayout;

import java.util.List;

public class ComboDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CheckItemForAdapter> items;

    public ComboDetailAdapter(Context context, List<CheckItemForAdapter> items) {
        this.context = context;
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComboDetailHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_combo_detail, null);
            holder = new ComboDetailHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.content = (LinearLayout) convertView.findViewById(R.id.llContent);
            convertView.setTag(holder);
        }else{
            holder = (ComboDetailHolder) convertView.getTag();
        }

        CheckItemForAdapter checkItemForAdapter = items.get(position);
        holder.title.setText(checkItemForAdapter.title);
        // Without this, a recycled row would keep the child layouts of the group it showed before,
        // and the new ones would be appended after them.
        holder.content.removeAllViews();
        // A new CheckItemLayout is built for every item on every bind; an empty itemsCheck leaves
        // the container empty and shows only the title.
        for(int i=0; i< checkItemForAdapter.itemsCheck.size(); i++) {
            PmedCheckItemInfo pmedCheckItemInfo = checkItemForAdapter.itemsCheck.get(i);
            CheckItemLayout itemLayout = new CheckItemLayout(0, context);
            // Only the last item uses the two-argument setTuijianData with true; for a group of
            // three, indexes 0 and 1 take the one-argument form and index 2 the other.
            if(i != checkItemForAdapter.itemsCheck.size() - 1){
                itemLayout.setTuijianData(pmedCheckItemInfo);
            }else {
                itemLayout.setTuijianData(pmedCheckItemInfo, true);
            }
            holder.content.addView(itemLayout);
        }

        return convertView;
    }

    class ComboDetailHolder {
        public TextView title;
        public LinearLayout content;
    }
}
