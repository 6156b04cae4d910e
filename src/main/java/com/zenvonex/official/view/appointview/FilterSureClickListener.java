/*
 * Commits the filter by handing the working tag set itself, not a copy, to the listener set
 * through setOnTableChildCheckListener.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

class FilterSureClickListener implements android.view.View.OnClickListener {
	final TopFilterView filterView;
	
	FilterSureClickListener(TopFilterView topfilterview)
	{
	    filterView = topfilterview;
	  }

	@Override
	public void onClick(View view) {
		filterView.childCheckListener.onTableSure(filterView.tempTags);
	}
}
