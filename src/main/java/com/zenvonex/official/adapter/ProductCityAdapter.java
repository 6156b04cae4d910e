/*
 * Lists product cities by name, using the unknown string for empty names, and hides the GPS label
 * on every row. Rows reuse a holder held in the view tag.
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
import com.zenvonex.official.entity.ProductCityInfo;

import java.util.ArrayList;

/**
 * 产品城市
 * 
 */
public class ProductCityAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ProductCityInfo> cities;
	
	public ProductCityAdapter(Context context, ArrayList<ProductCityInfo> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// Row count is the list size, and the position serves as the item id.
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
		
		ProductCityViewHolder holder;
		// Inflate the shared city row once and cache both text views in its tag.
		if (null == convertView) {
			holder = new ProductCityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city_by_card, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvCityName); 
			holder.gpsView = (TextView) convertView.findViewById(R.id.tvCityGps);
			convertView.setTag(holder);
		}else {
			holder = (ProductCityViewHolder) convertView.getTag();
		}
		
		ProductCityInfo city = cities.get(position);
		// An empty city name falls back to the unknown string.
		if (!StringUtils.isEmpty(city.cityName)) {
			holder.nameView.setText(city.cityName);
		}else {
			holder.nameView.setText(context.getString(R.string.unknown));
		}
		// Reset on each bind, so no row, recycled or new, shows the GPS label.
		holder.gpsView.setVisibility(View.GONE);
		
		return convertView;
	}
	
	/**
	 * Views of one product city row, cached in the row's tag.
	 */
	class ProductCityViewHolder {
		
		public TextView nameView;
		
		public TextView gpsView;
	}

}
