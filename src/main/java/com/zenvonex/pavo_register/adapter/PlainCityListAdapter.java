/*
 * Lists AreaInfo cities by name and can show an initial-letter header above each run of cities
 * that share an initial. The header decision compares each city's initial with the previous
 * entry's. It therefore groups correctly only when the list is already sorted by initial. Rows are
 * recycled through a private holder kept in the view tag.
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

public class PlainCityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<AreaInfo> cities = new ArrayList<AreaInfo>();
	/**
	 * A value of 0 turns letter headers on, and any other value hides them on every row. It is
	 * public and read on each getView call, so a change shows after the list redraws.
	 */
	public int showLetters = 0;

	public PlainCityListAdapter(Context context, ArrayList<AreaInfo> cityList) {
		this.inflater = LayoutInflater.from(context);
		this.cities = cityList;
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
	public View getView(int position, View view, ViewGroup parent) {
		PlainCityViewHolder cityHolder;
		if (view == null) {
			cityHolder = new PlainCityViewHolder();
			view = inflater.inflate(R.layout.pavo_listitem_city, null);
			cityHolder.letterLayout = (LinearLayout) view.findViewById(R.id.listitem_letter_ll);
			cityHolder.letterText = (TextView) view.findViewById(R.id.listitem_name_letter);
			cityHolder.cityNameText = (TextView) view.findViewById(R.id.listitem_city_name);
			view.setTag(cityHolder);
		} else {
			cityHolder = (PlainCityViewHolder) view.getTag();
		}
		AreaInfo city = cities.get(position);
		if (this.showLetters == 0) {
			String letter = city.initial;
			// Row 0 compares against a single space, so the first city gets a header unless its
			// initial is a space. For example, initials A, A, B give headers on rows 0 and 2.
			String letter2 = (position - 1 >= 0) ? cities.get(position - 1).initial : " ";
			if (!letter2.equals(letter)) {
				cityHolder.letterLayout.setVisibility(View.VISIBLE);
				cityHolder.letterText.setText(letter);
			} else {
				// GONE rather than INVISIBLE, so a hidden header takes no space. It must also be
				// set explicitly, because a recycled row may still show a header.
				cityHolder.letterLayout.setVisibility(View.GONE);
			}
		} else {
			cityHolder.letterLayout.setVisibility(View.GONE);
		}
		cityHolder.cityNameText.setText(city.areaName);
		return view;
	}

	private class PlainCityViewHolder {
		LinearLayout letterLayout;
		TextView letterText;
		TextView cityNameText;
	}
}
