/*
 * Shows a list of CityBranchInfo entries as single text rows whose selected state follows each
 * entry's isSelected(). Rows are inflated once and reused through a ViewHolder kept in the view
 * tag.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityBranchInfo;

import java.util.List;

/**
 * 城市支点adapter
 */
public class CityBranchAdapter extends BaseAdapter {

    private Context context;
    private List<CityBranchInfo> cities;

    public CityBranchAdapter(Context context, List<CityBranchInfo> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, because size() is called on it
        // directly.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_branch_city, null);
            holder = new ViewHolder();
            holder.cityText = (TextView) convertView.findViewById(R.id.tvCity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // setSelected lets the row's layout or drawables mark the chosen city; it is set on every
        // bind so a recycled row does not keep a previous city's state.
        holder.cityText.setSelected(cities.get(position).isSelected());
        holder.cityText.setText(cities.get(position).getCityName());
        return convertView;
    }

    static class ViewHolder {
        private TextView cityText;
    }
}
