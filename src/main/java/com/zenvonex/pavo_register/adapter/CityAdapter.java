/*
 * Feeds a ListView with AreaInfo rows, reusing row views through a CityHolder kept in each view's
 * tag. Each row shows the area name and a trailing arrow when the area has sub-areas. It also
 * shows a letter header, but only where the initial changes from the previous row and only while
 * searchMode is 0.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show after notifyDataSetChanged.
     */
    private ArrayList<AreaInfo> cities = new ArrayList<AreaInfo>();
    private LayoutInflater inflater;

    private Context context;

    // 标记是否显示各项目前面的展示字母
    public int searchMode = 0;

    public CityAdapter(Context context, ArrayList<AreaInfo> arrayList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cities = arrayList;
    }

    /**
     * 获得列表的长度
     */
    @Override
    public int getCount() {
        return cities.size();
    }

    /**
     * 由下标指定项目
     */
    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    /**
     * 获得选择项目的下标
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 自定义的适配器，控制界面显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder;
        if (convertView == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.pavo_listitem_city, null);
            holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.listitem_letter_ll);
            holder.letterView = (TextView) convertView.findViewById(R.id.listitem_name_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.listitem_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }

        AreaInfo city = cities.get(position);

        // 首字母的显示
        if (searchMode == 0) {
            String initial = city.initial;
            String lastInitial;
            // Row 0 compares against a single space, so it shows its header unless its own initial
            // is a space. E.g. initials A, A, B give visible, hidden, visible headers.
            if (position - 1 >= 0) {
                lastInitial = cities.get(position - 1).initial;
            } else {
                lastInitial = " ";
            }
            // Called on the previous row's initial, so that value must be non-null.
            if (lastInitial.equals(initial)) {
                // Both branches set visibility because a recycled row keeps whatever the last row
                // left.
                holder.letterLayout.setVisibility(View.GONE);
            } else {
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(initial);
            }
        } else {
            // Any searchMode value other than 0 hides every header.
            holder.letterLayout.setVisibility(View.GONE);
        }

        // Set in both branches so a recycled row does not keep an arrow from an area that had
        // sub-areas.
        if(city.subAreas!=null && city.subAreas.size()>0){
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, com.zenvonex.basic.R.drawable.basic_arrow_right), null);
        }else {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.nameView.setText(city.areaName);

        return convertView;
    }

    private class CityHolder {
        LinearLayout letterLayout;
        TextView letterView;
        TextView nameView;
    }

}
