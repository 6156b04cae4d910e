/*
 * Connects SwipeMenuAdapter to a CLListViewForScroolView: a new row's menu comes from that list's
 * current menuCreator, called with the row's view type, or is null so the wrapper's placeholder is
 * used.
 */
package com.zenvonex.official.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

class CLListViewForScroolViewAdapter extends SwipeMenuAdapter {
	final CLListViewForScroolView listView;

	CLListViewForScroolViewAdapter(CLListViewForScroolView clListView, Context context,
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
