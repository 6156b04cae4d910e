/*
 * Handles taps in the filter tag list: it marks only the tapped tag of the first group as checked,
 * refreshes the adapter, reports the tag and hides the filter.
 */
package com.zenvonex.official.view.selling;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.ProductNewTagInfo;

/**
 * filter点击事件
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final FilterView filterView;

	FilterItemClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Single-choice loop: tapping position 2 of five tags sets index 2 checked and indexes 0,
		// 1, 3 and 4 unchecked.
		for (int i = 0; i < filterView.tagList.get(0).tagList.size(); i++) {
			if (position == i) {
				filterView.tagList.get(0).tagList.get(i).isChecked = true;
			} else {
				filterView.tagList.get(0).tagList.get(i).isChecked = false;
			}
		}

		filterView.tagAdapter.notifyDataSetChanged();
		// The listener is optional; when it is null the check state and hiding still happen.
		if(filterView.oneItemListener!=null){
			filterView.oneItemListener.onOneItemClick(filterView.tagList.get(0).tagList.get(position));
		}
		filterView.hide();
	}
}
