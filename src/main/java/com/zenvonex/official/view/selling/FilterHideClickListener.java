/*
 * Click listener that hides the FilterView it was built with, whichever view is clicked.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

/**
 * filter 隐藏
 */
class FilterHideClickListener implements View.OnClickListener {
	final FilterView filterView;

	FilterHideClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View view) {
		filterView.hide();
	}
}
