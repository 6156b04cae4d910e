/*
 * Lists cities for card use by area name, showing the unknown string when the name is empty. Rows
 * reuse a holder kept in the view tag. The GPS label in the shared row layout is hidden on every
 * row.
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
import com.zenvonex.official.entity.PmedCityInfo;

import java.util.ArrayList;

/**
 * 体检卡城市列表
 * 
 */
public class CityByCardAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<PmedCityInfo> cities;
	private boolean withGps;
	
	public CityByCardAdapter(Context context, ArrayList<PmedCityInfo> cities) {
		this.context = context;
		this.cities = cities;
	}
	
	public CityByCardAdapter(Context context, ArrayList<PmedCityInfo> cities,boolean withGps) {
		this.context = context;
		this.cities = cities;
		this.withGps = withGps;
	}

	@Override
	public int getCount() {
		// Row count is the list size, and the position doubles as the item id.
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
		
		CityByCardViewHolder holder;
		// First use inflates the row and stores both text views in a holder as its tag.
		if (null == convertView) {
			holder = new CityByCardViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_by_card, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCityName); 
			holder.gpsView = (TextView) convertView.findViewById(R.id.tvCityGps);
			convertView.setTag(holder);
		}else {
			holder = (CityByCardViewHolder) convertView.getTag();
		}
		
		PmedCityInfo city = cities.get(position);
		// An empty area name falls back to the unknown string, so no row is left blank.
		if (!StringUtils.isEmpty(city.areaname)) {
			holder.nameView.setText(city.areaname);
		}else {
			holder.nameView.setText(context.getString(R.string.unknown));
		}
		// Hidden on each bind, including recycled rows, so no row ever shows the GPS label.
		holder.gpsView.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Views of one city row, cached in the row's tag.
	 */
	class CityByCardViewHolder {
		
		public TextView nameView;
		
		public TextView gpsView;
	}

}
