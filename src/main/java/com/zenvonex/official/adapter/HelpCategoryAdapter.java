/*
 * Feeds a ListView with help categories, one row per HelpCategoryInfo showing its name and
 * description. getView inflates a row only when no recycled view is offered. It keeps the found
 * child views in a holder stored as the view's tag, so later binds reuse them without searching
 * again.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpCategoryInfo;

import java.util.List;

public class HelpCategoryAdapter extends BaseAdapter {
    private List<HelpCategoryInfo> categories;
    private Context context;
    public HelpCategoryAdapter(Context context,List<HelpCategoryInfo> categories){
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        // categories must be non-null, since its size is read directly.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpCategoryHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_category,null);
            holder = new HelpCategoryHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.ivHelpCategory);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvHelpCategoryName);
            holder.descView = (TextView)convertView.findViewById(R.id.tvHelpCategoryDesc);
            convertView.setTag(holder);
        }else{
            holder = (HelpCategoryHolder)convertView.getTag();
        }
        HelpCategoryInfo info = categories.get(position);
        // The icon is hidden on every row, whatever the category.
        holder.icon.setVisibility(View.GONE);
        // An empty name or description falls back to the unknown string. Both branches set the
        // text, so a recycled row never keeps the previous category's words.
        if(!StringUtils.isEmpty(info.catetoryName)){
            holder.nameView.setText(info.catetoryName);
        }else{
            holder.nameView.setText(context.getString(R.string.unknown));
        }
        if(!StringUtils.isEmpty(info.catetoryDesc)){
            holder.descView.setText(info.catetoryDesc);
        }else{
            holder.descView.setText(context.getString(R.string.unknown));
        }
        return convertView;
    }

    private class HelpCategoryHolder{
        ImageView icon;
        TextView nameView;
        TextView descView;
    }
}
