/*
 * Resets the filter panel's working selection for its own tags. It walks every group in
 * tagInfo.tagList and removes each child tagCode of each group from tempTags, then rebuilds the
 * child views to show the cleared state. Codes outside this panel's groups stay in tempTags, and
 * selectedTags is not touched.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.Iterator;

class FilterCancelClickListener implements android.view.View.OnClickListener {
	final TopFilterView filterView;
	FilterCancelClickListener(TopFilterView topfilterview)
	{
	    filterView = topfilterview;
	  }

	@Override
	public void onClick(View view) {
		Iterator iteratior = filterView.tagInfo.tagList.iterator();
		do {
			if (!iteratior.hasNext()) {
				break;
			}
			ProductNewTagInfo child = (ProductNewTagInfo) iteratior.next();
			Iterator iteratiorr = child.tagList.iterator();
			do {
				if (!iteratiorr.hasNext()) {
					break;
				}
				ProductNewTagInfo childInfo = (ProductNewTagInfo) iteratiorr
						.next();
				filterView.tempTags.remove(childInfo.tagCode);
			} while (true);
		} while (true);
		
		filterView.rebuildChildViews();
	}
}
