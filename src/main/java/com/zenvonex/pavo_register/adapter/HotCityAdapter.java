/*
 * Adapts a list of AreaInfo cities owned by the caller to grid cells, each showing areaName in a
 * TextView. Cells are recycled through convertView, with the TextView cached in the view tag.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.ArrayList;

/**
 * 热门城市宫格适配器，每格显示一个城市名称
 */
public class HotCityAdapter extends BaseAdapter {
    private ArrayList<AreaInfo> cities;
    private LayoutInflater inflater;

    /**
     * 保存的是调用方的同一个列表，调用方修改后 notifyDataSetChanged 即可刷新
     */
    public HotCityAdapter(Context context, ArrayList<AreaInfo> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // cities must be non-null, because its size is read directly.
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityHolder holder;
        // Inflation and lookup happen only for new cells; reused cells take their holder from the
        // tag.
        if (convertView == null) {
            holder = new HotCityHolder();
            convertView = inflater.inflate(R.layout.pavo_hot_city_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityHolder) convertView.getTag();
        }
        // A null areaName shows as an empty cell.
        holder.nameView.setText(cities.get(position).areaName);
        return convertView;
    }

    class HotCityHolder {
        TextView nameView;
    }
}
