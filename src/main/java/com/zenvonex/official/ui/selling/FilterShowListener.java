/*
 * For a filter-bar tap, records the index, opens that filter on the floating bar at once and
 * scrolls the first item after the headers to stickyOffset dp from the top.
 */
package com.zenvonex.official.ui.selling;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.view.selling.FilterView;

class FilterShowListener implements FilterView.OnFilterClickListener {
    final GeneListFragmentNew fragment;

    FilterShowListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int index) {
        fragment.selectedHotTagIndex = index;
        fragment.filterView.show(index);
        fragment.listView.smoothScrollToPositionFromTop(fragment.listHeaderCount, DeviceInfo.dip2px(fragment.activity, fragment.stickyOffset));
    }
}
