/*
 * Keeps the working tag set in step with each child checkbox: a check adds the code and an uncheck
 * removes it. Repeated adds or removals of the same code change nothing.
 */
package com.zenvonex.official.view.appointview;

class FilterChildsCheckListener implements TopFilterView.TableChildsCheckListener {
	final TopFilterView filterView;
	
	FilterChildsCheckListener(TopFilterView topfilterview)
	{
	    filterView = topfilterview;
	  }

	@Override
	public void onTableChildsCheck(boolean checked, String tagCode) {
		if (checked) {
			filterView.tempTags.add(tagCode);
		} else {
			filterView.tempTags.remove(tagCode);
		}
	}
}
