/*
 * Feeds a ListView with AreaInfo names, reusing rows through a CityItemHolder stored in each
 * view's tag, and shows a letter header above each row whose initial differs from the row before.
 * Setting showLetters to any value other than 0 hides every header.
 */
package com.zenvonex.pavo_register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.ArrayList;

public class CityListAdapter  extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor; the adapter reads that list directly.
     */
    private ArrayList<AreaInfo> cities = new ArrayList<AreaInfo>();
    private LayoutInflater inflater;

    // 标记是否显示各项目前面的展示字母
    public int showLetters = 0;

    public CityListAdapter(Context context, ArrayList<AreaInfo> arrayList) {
        this.inflater = LayoutInflater.from(context);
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
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * 自定义的适配器，控制界面显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        if (convertView == null) {
            holder = new CityItemHolder();
            convertView = inflater.inflate(R.layout.pavo_listitem_city, null);
            holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.listitem_letter_ll);
            holder.letterView = (TextView) convertView.findViewById(R.id.listitem_name_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.listitem_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }

        AreaInfo city = cities.get(position);

        // 首字母的显示
        if (showLetters == 0) {
            String initial = city.initial;
            String lastInitial;
            // Row 0 compares against a single space, so its header shows unless its initial is a
            // space; e.g. initials B, B, C show, hide, show.
            if (position - 1 >= 0) {
                lastInitial = cities.get(position - 1).initial;
            } else {
                lastInitial = " ";
            }
            // The previous row's initial must be non-null, since equals is called on it.
            if (lastInitial.equals(initial)) {
                // Visibility is set on every path because convertView may come from a row whose
                // header was shown.
                holder.letterLayout.setVisibility(View.GONE);
            } else {
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(initial);
            }
        } else {
            holder.letterLayout.setVisibility(View.GONE);
        }

        holder.nameView.setText(city.areaName);

        return convertView;
    }

    private class CityItemHolder {
        LinearLayout letterLayout;
        TextView letterView;
        TextView nameView;
    }
}
