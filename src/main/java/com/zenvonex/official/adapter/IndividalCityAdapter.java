/*
 * Lists cities by name, using the unknown string for empty names, and can mark the first row with
 * the GPS label. When the constructor's showGps is true, position 0 shows the label and every
 * other row hides it; otherwise every row hides it. A null list counts as no rows.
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
import com.zenvonex.official.entity.IndividalCityBean;

import java.util.ArrayList;

public class IndividalCityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<IndividalCityBean> cities;
	/**
	 * Fixed at construction; true shows the GPS label on position 0 only.
	 */
	private boolean showGpsFirst;
	
	public IndividalCityAdapter(Context context, ArrayList<IndividalCityBean> cities, boolean showGps) {
		this.context = context;
		this.cities = cities;
		this.showGpsFirst = showGps;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView on it.
		return cities == null ? 0 : cities.size();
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
		
		IndividalCityViewHolder holder;
		// First use inflates the shared city row layout and caches both text views in the tag.
		if (null == convertView) {
			holder = new IndividalCityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_by_card, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCityName); 
			holder.gpsView = (TextView) convertView.findViewById(R.id.tvCityGps);
			convertView.setTag(holder);
		}else {
			holder = (IndividalCityViewHolder) convertView.getTag();
		}
		
		IndividalCityBean city = cities.get(position);
		// An empty city name falls back to the unknown string.
		if (!StringUtils.isEmpty(city.cityName)) {
			holder.nameView.setText(city.cityName);
		}else {
			holder.nameView.setText(context.getString(R.string.unknown));
		}

		// Both branches set visibility, so a recycled row that showed the label at position 0
		// hides it again at any other position.
		if (showGpsFirst) {
			if (position == 0) {
				holder.gpsView.setVisibility(View.VISIBLE);
			}else {
				holder.gpsView.setVisibility(View.GONE);
			}
		}else {
			holder.gpsView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Views of one city row, cached in the row's tag.
	 */
	class IndividalCityViewHolder {
		
		public TextView nameView;
		
		public TextView gpsView;
	}

}
