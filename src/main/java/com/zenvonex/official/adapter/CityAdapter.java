/*
 * Binds a list of ProductCityInfo entries to rows built from item_idtype, reusing recycled rows
 * through a CityViewHolder kept in the view's tag. Each bind sets the city name, hides the check
 * icon and attaches a new CityTouchListener for that position. That listener shows the icon while
 * the row is pressed and reports the chosen position through the SelectListener passed to the
 * constructor.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.ui.reports.question.SelectListener;

import java.util.List;

/**
 * 城市选择的适配器
 */
public class CityAdapter extends BaseAdapter {

	private Context context;
	private List<ProductCityInfo> cities;
	/**
	 * Package-visible so that CityTouchListener can call selectCity on it.
	 */
	SelectListener callback;

	public CityAdapter(Context context, List<ProductCityInfo> cities, SelectListener listener) {
		this.context = context;
		this.cities = cities;
		this.callback = listener;
	}

	@Override
	public int getCount() {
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
		CityViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_idtype, null);
			viewHolder = new CityViewHolder();
			viewHolder.container = (LinearLayout)convertView.findViewById(R.id.llIdType);
			viewHolder.cityNameView = (TextView) convertView.findViewById(R.id.tvIdType);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.ivIdType);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		final ProductCityInfo city = cities.get(position);
		viewHolder.cityNameView.setText(city.cityName);
		
		// Reset on every bind because a recycled row may still show the icon from an earlier
		// touch.
		viewHolder.checkIcon.setVisibility(View.INVISIBLE);

		//点击选中当前城市
		viewHolder.container.setOnTouchListener(new CityTouchListener(this, viewHolder, position));
		
		return convertView;
	}

	/**
	 * Caches the row's three views so findViewById runs only when a row is first inflated.
	 */
	class CityViewHolder {
		public LinearLayout container;
		public TextView cityNameView;
		public ImageView checkIcon;
	}
}
