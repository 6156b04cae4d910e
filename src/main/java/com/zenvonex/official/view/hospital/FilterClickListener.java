/*
 * Ties one filter label to its tag index. A click first tells the scroll view which view was
 * clicked, then reports the index to the filter view's listener, which must be set before any
 * click.
 */
package com.zenvonex.official.view.hospital;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

	final HospitalFilterView filterView;
	final int position;

	FilterClickListener(HospitalFilterView filterView, int position) {
		this.filterView = filterView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		filterView.scrollView.onClicked(v);
		filterView.filterListener.onFilterClick(position);
	}
}
