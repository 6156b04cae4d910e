/*
 * Shows hot-city names from a list of city beans, one name per row, reusing rows through a holder
 * kept in the view tag.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityNewCitiesBean;

import java.util.ArrayList;

/**
 * 热门城市
 *
 */
public class HotCityAdapter extends BaseAdapter{

    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private ArrayList<CityNewCitiesBean> cities = new ArrayList<CityNewCitiesBean>();
    private LayoutInflater inflater;
    
    public HotCityAdapter(Context context,ArrayList<CityNewCitiesBean> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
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

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
    	HotCityViewHolder holder;	
        // Inflate once and cache the name view; recycled rows take it back from the tag.
        if (convertView == null) {
        	holder = new HotCityViewHolder();
            convertView = inflater.inflate(R.layout.pavo_hot_city_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.hot_city_name);
            convertView.setTag(holder);
        }else{
            holder = (HotCityViewHolder) convertView.getTag();
        }
        
        CityNewCitiesBean city = cities.get(position);
        // Only the name is bound, so the bean's letter field plays no part here.
        holder.nameView.setText(city.cityName);

        return convertView;
    }

    /**
     * Holds the single name view of a row.
     */
    class HotCityViewHolder {
        TextView nameView;
    }
}
