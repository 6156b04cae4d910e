/*
 * Adapts a list of AddressInfo to rows that are single TextViews built in code: the first line
 * holds name, mobile and a default marker, and the second the province, city, county and street
 * parts joined with no separator.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.entity.AddressInfo;

import java.util.List;

/**
 * 收货地址列表：每行显示收件人、电话和完整地址，默认地址加“默认”标记
 */
public class AddressListAdapter extends BaseAdapter {
	private final Context context;
	private final List<AddressInfo> addresses;

	public AddressListAdapter(Context context, List<AddressInfo> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse assumes every recycled row is a TextView, which holds because getView only ever
		// creates TextViews.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 12dp converted by hand: density 1.5 gives 18 px after truncation.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setTextColor(Color.parseColor("#333333"));
			textView.setBackgroundColor(Color.WHITE);
		}
		AddressInfo info = addresses.get(position);
		StringBuilder sb = new StringBuilder();
		// name and mobile are appended directly, so a null shows as the text "null", unlike the
		// address parts guarded by append.
		sb.append(info.name).append("  ").append(info.mobile);
		if (info.isDefault == 1) {
			sb.append("  [默认]");
		}
		sb.append('\n');
		append(sb, info.provinceName);
		append(sb, info.cityName);
		append(sb, info.countyName);
		append(sb, info.address);
		textView.setText(sb);
		return textView;
	}

	private static void append(StringBuilder sb, String part) {
		if (part != null) {
			sb.append(part);
		}
	}
}
