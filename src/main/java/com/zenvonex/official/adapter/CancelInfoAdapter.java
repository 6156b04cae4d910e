/*
 * Lists cancel entries from a caller-supplied list, one row per entry, showing its name and, when
 * present, its prognosis formatted through a string resource. Rows are recycled through a holder
 * kept in the view tag, so each row inflates its layout and looks up its two text views only once.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ItemCancelInfo;

import java.util.List;

public class CancelInfoAdapter extends BaseAdapter {
    private Context context;
    private List<ItemCancelInfo> items;

    public CancelInfoAdapter(Context context, List<ItemCancelInfo> items) {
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
        CancelInfoHolder holder = null;
        // The list passes back rows it has scrolled away, so the holder made at first inflation is
        // stored in the tag and read back here instead of calling findViewById again.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_individal_cancel, null);
            holder = new CancelInfoHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.mean = (TextView) convertView.findViewById(R.id.tvMean);

            convertView.setTag(holder);
        }else{
            holder = (CancelInfoHolder) convertView.getTag();
        }

        ItemCancelInfo s = items.get(position);
        // Both branches set the text, because a recycled row still shows the name of the entry it
        // last displayed; a null or empty name clears it.
        if(!StringUtils.isEmpty(s.cancelName)) {
            holder.name.setText(s.cancelName);
        } else {
            holder.name.setText("");
        }
        // The prognosis is substituted into a resource format string; a null or empty prognosis
        // clears the line so no earlier entry's text remains.
        if(!StringUtils.isEmpty(s.cancelPrognosis)) {
            holder.mean.setText(context.getString(R.string.individal_hospital_cancel_list_mean, s.cancelPrognosis));
        } else {
            holder.mean.setText("");
        }

        return convertView;
    }

    class CancelInfoHolder{
        public TextView name;
        public TextView mean;
    }
}
