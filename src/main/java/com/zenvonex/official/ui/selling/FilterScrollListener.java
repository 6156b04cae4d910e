/*
 * For a filter-bar tap, records the index and scrolls the list so the first item after the headers
 * sits stickyOffset dp from the top.
 */
package com.zenvonex.official.ui.selling;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.view.selling.FilterView;

class FilterScrollListener implements FilterView.OnFilterClickListener {
    final GeneListFragmentNew fragment;

    FilterScrollListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int index) {
        fragment.selectedHotTagIndex = index;
        // ScrollListener reads this flag and opens the filter at the saved index once the bar is
        // pinned.
        fragment.isDetached = true;
        fragment.listView.smoothScrollToPositionFromTop(fragment.listHeaderCount, DeviceInfo.dip2px(fragment.activity, fragment.stickyOffset));
    }
}
