/*
 * Wraps a ListAdapter so each row is a SlidingLayout: the wrapped adapter supplies the content and
 * the abstract createMenuView the menu beneath it. Data, ids, view types and observer calls all go
 * straight to the wrapped adapter; only getView adds anything.
 */
package com.zenvonex.official.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 侧滑菜单包装类<p>
 * 使用createMenuView()创建菜单项视图<p>
 *
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter {

	private ListAdapter wrappedAdapter = null;
	private Context context = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param adapter
	 *            需包装的Adapter
	 */
	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		wrappedAdapter = adapter;
		this.context = context.getApplicationContext();
	}

	/**
	 * 创建菜单项视图
	 * 
	 * @param position
	 *            菜单项索引
	 * @return 菜单项视图
	 */
	public abstract View createMenuView(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlidingLayout slidingLayout = null;
		if (null == convertView) {
			View item = wrappedAdapter.getView(position, convertView, parent);
			slidingLayout = new SlidingLayout(item.getContext());
			// Called with the item's view type, not its position, so all rows of a type share one
			// kind of menu, which suits ListView recycling rows only within their type.
			View menu = createMenuView(getItemViewType(position));
			// Without a menu a full-size yellow LinearLayout stands in, so SlidingLayout still
			// finds a ViewGroup at child 0.
			if (null == menu) {
				menu = new LinearLayout(context);
				menu.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				menu.setBackgroundColor(Color.YELLOW);
			}
			// Menu before content: setContentView inserts at index 1.
			slidingLayout.setMenuView(menu);
			slidingLayout.setContentView(item);
			slidingLayout.setPosition(position);
		} else {
			// convertView is cast to SlidingLayout, the type this method returns; it is shut
			// without animation and the wrapped adapter rebinds the old content in place, its
			// return value ignored, so it must update the view it is given.
			slidingLayout = (SlidingLayout) convertView;
			slidingLayout.setPosition(position);
			slidingLayout.closeItemImmediately();
			wrappedAdapter
					.getView(position, slidingLayout.getChildAt(1), parent);
		}
		return slidingLayout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrappedAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrappedAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
		// ListView directly.
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrappedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrappedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

}
