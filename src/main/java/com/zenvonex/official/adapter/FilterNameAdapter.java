/*
 * Lists tag names, marking each row by whether its tag is checked. A checked tag shows a visible
 * selection icon and color_ea5504 text; an unchecked one hides the icon and uses color_808080.
 * Rows read straight from the list given to the constructor, so changes to isChecked on those
 * items appear once the list is redrawn.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.List;

public class FilterNameAdapter extends BaseAdapter {

    private Context context;
    private List<ProductNewTagInfo> items;

    public FilterNameAdapter(Context context, List<ProductNewTagInfo> list) {

        this.context = context;
        this.items = list;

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
    public View getView(int i, View v, ViewGroup parent) {

        ViewHolder holder = null;

        // New rows inflate item_filter_name and cache their views in the tag; recycled rows reuse
        // the cached holder.
        if (v==null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_filter_name,null);
            holder = new ViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.tvName);
            holder.selectedIcon = (ImageView)v.findViewById(R.id.ivSelected);
            holder.container = (RelativeLayout) v.findViewById(R.id.rlFilterTwo);
            v.setTag(holder);
        }else {
            holder = (ViewHolder) v.getTag();
        }
        // Concatenating with an empty string gives setText a String whatever type tagName holds.
        holder.nameView.setText(""+items.get(i).tagName);
        // Both branches set the icon visibility and the text colour, so a recycled row never keeps
        // the look of the tag it showed before.
        if(items.get(i).isChecked){
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        }
        return v;
    }

    public class ViewHolder{
        public TextView nameView;
        public ImageView selectedIcon;
        public RelativeLayout container;

    }


}
