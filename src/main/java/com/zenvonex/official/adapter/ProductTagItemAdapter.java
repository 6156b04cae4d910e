/*
 * Shows one text row per ProductTagItemInfo, displaying only its tagName. It inflates
 * item_product_tag only when no recycled row is offered and otherwise reuses the TagViewHolder
 * stored in the row's tag. The adapter holds the caller's list and reads it on every getCount and
 * getView call, so the caller must notify the adapter after changing that list.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductTagItemInfo;

import java.util.List;

/**
 * 商品标签适配器
 */
public class ProductTagItemAdapter extends BaseAdapter {

	private Context context;
	private List<ProductTagItemInfo> tags;

	public ProductTagItemAdapter(Context context, List<ProductTagItemInfo> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TagViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_product_tag, null);
			viewHolder.tagNameView = (TextView) convertView.findViewById(R.id.tvTagItemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TagViewHolder) convertView.getTag();
		}
		final ProductTagItemInfo item = tags.get(position);
		viewHolder.tagNameView.setText(item.tagName);
		return convertView;
	}

	class TagViewHolder {
		public TextView tagNameView;
	}
}
