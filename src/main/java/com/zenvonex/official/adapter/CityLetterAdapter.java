/*
 * Shows cities in list order and puts a letter header above the first city of each cityChar run,
 * so the list should already be grouped by letter. Setting the public searchMode to any nonzero
 * value hides every header. Rows reuse a holder held in the view tag.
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
import com.zenvonex.official.entity.CityNewCitiesBean;

import java.util.ArrayList;

/**
 * 字母排序的内容
 *
 */
public class CityLetterAdapter extends BaseAdapter{

    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private ArrayList<CityNewCitiesBean> cities = new ArrayList<CityNewCitiesBean>();
    private LayoutInflater inflater;
    /**
     * 0 shows letter headers, and any other value hides them. It is read on each getView, so a
     * change applies to rows bound afterwards.
     */
    public int searchMode = 0;
   
    public CityLetterAdapter(Context context,ArrayList<CityNewCitiesBean> cities) {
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
    	CityLetterViewHolder holder;
        // Inflate once and cache the header layout, letter and name views in the tag.
        if (convertView == null) {
        	holder = new CityLetterViewHolder();
            convertView = inflater.inflate(R.layout.pavo_listitem_city, null);
            holder.letterLayout =  (LinearLayout) convertView.findViewById(R.id.listitem_letter_ll);
            holder.letterView =  (TextView) convertView.findViewById(R.id.listitem_name_letter);
            holder.cityNameView =  (TextView) convertView.findViewById(R.id.listitem_city_name);
            convertView.setTag(holder);
        }else{
            holder = (CityLetterViewHolder) convertView.getTag();
        }
        
        CityNewCitiesBean city = cities.get(position);
        
        // A header shows when this city's letter differs from the previous row's. For letters A,
        // A, B, headers appear at positions 0 and 2 only. Position 0 compares against a single
        // space, so it gets a header unless its own letter is a space.
        if (searchMode == 0) {
            String cityLetter = city.cityChar;
            String previewLetter;
            if (position - 1 >= 0) {
                previewLetter = cities.get(position - 1).cityChar;
            }else {
                previewLetter = " ";
            }
            // Calling equals on previewLetter needs the previous row's cityChar to be non-null.
            if (!previewLetter.equals(cityLetter)) {
                holder.letterLayout.setVisibility(View.VISIBLE);
                holder.letterView.setText(cityLetter);
            }else {
                holder.letterLayout.setVisibility(View.GONE);
            }
        }else {
            holder.letterLayout.setVisibility(View.GONE);
        }
        holder.cityNameView.setText(city.cityName);
        return convertView;
    }
    
    /**
     * Views of one row: header block, header letter and city name.
     */
    private class CityLetterViewHolder {
    	LinearLayout letterLayout;
    	TextView letterView;
        TextView cityNameView;
    }

}
