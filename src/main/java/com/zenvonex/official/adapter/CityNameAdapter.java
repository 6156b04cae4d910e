/*
 * Lists city names and colors one chosen position with color_ea5504. setSelectPosition stores the
 * index that getView compares against; -1 means no row is highlighted.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityInfo;

import java.util.ArrayList;

/**
 * 城市内容
 *
 */
public class CityNameAdapter extends BaseAdapter{

    private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
    private LayoutInflater inflater;
    /**
     * -1 marks no selection, since no row position equals it.
     */
    private int selectPosition = -1;
    private Context context;
    
    public CityNameAdapter(Context context,ArrayList<CityInfo> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int arg0) {
        return cities.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
    	// Every call inflates a new row and ignores convertView, so a highlight color can never
    	// carry over from a recycled row. Only the selected position has its color set; other rows
    	// keep the layout's default.
    	CityViewHolder holder = new CityViewHolder();
        convertView = inflater.inflate(R.layout.item_city_list, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.listitem_city_name);
        convertView.setTag(holder);
        
        CityInfo city = cities.get(position);
        holder.nameView.setText(city.name);
        
        if (position == selectPosition) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
        }
        return convertView;
    }
    
    private class CityViewHolder {
        TextView nameView;
    }
    
}
