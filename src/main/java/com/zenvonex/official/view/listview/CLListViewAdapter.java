/*
 * Connects SwipeMenuAdapter to a CLListView: each new row's menu comes from the list's menuCreator
 * at that moment, called with the row's view type, or is null so the wrapper uses its placeholder.
 */
package com.zenvonex.official.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

class CLListViewAdapter extends SwipeMenuAdapter {
	final CLListView listView;

	CLListViewAdapter(CLListView clListView, Context context,
			ListAdapter adapter) {
		super(context, adapter);
		listView = clListView;
	}

	@Override
	public View createMenuView(int position) {
		View menu = null;
		if (null != listView.menuCreator) {
			menu = listView.menuCreator.create(position);
		}
		return menu;
	}
}
