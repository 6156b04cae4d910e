/*
 * Supplies grid cells for category tags, each showing an image loaded from the tag's image address
 * and the tag's name. Cells are inflated once and their views kept in a holder in the tag. A null
 * list yields zero cells.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CateGoryTag;

import java.util.List;

/**
 * 分类Adapter
 * 
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<CateGoryTag> categories;
	
	public CategoryAdapter(Context context, List<CateGoryTag> categories) {
		this.context = context;
		this.categories = categories;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing; getItem and
		// getView still need a real list.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CategoryViewHolder holder;
		// Inflate and cache the two views on first use; later calls take the holder back from the
		// tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_categroy_grid, null);
			holder = new CategoryViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.categoryIv);
			holder.nameView = (TextView) convertView.findViewById(R.id.categoryTv);
			convertView.setTag(holder);
		}else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		
		
		// The loader receives bg_bind_card_normal for all three drawable arguments, then the tag's
		// image address and the reused ImageView to fill.
		CateGoryTag cate = categories.get(position);
		//显示Image
		ImageLoaderUtil.getInstance().displayImage(context, 
				R.drawable.bg_bind_card_normal,
				R.drawable.bg_bind_card_normal,
				R.drawable.bg_bind_card_normal, 
				cate.tagImage, holder.imageView);
		holder.nameView.setText(cate.tagName);
		
		return convertView;
	}

	/**
	 * Views of one grid cell, found once and reused while the cell is recycled.
	 */
	class CategoryViewHolder {
		
		ImageView imageView;
		
		TextView nameView;
	}
	
}
