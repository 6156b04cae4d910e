package com.zenvonex.official.ui.hospital;

import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

    final HospitalListFragment fragment;

    FilterDismissListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Group 2 is the tag list handed to filterWindow, so at least three groups must be loaded.
        // Clearing and then reselecting its tags restores them before they are counted.
        fragment.filterWindow.backgroundAlpha(true);
        //点击空白处事件恢复之前
        HospitalListFragment.clearFilterTags(fragment, fragment.tagGroups.get(2).tagList);
        HospitalListFragment.selectFilterTags(fragment, fragment.tagGroups.get(2).tagList);
        //有几个tag被选中
        fragment.selectedTagCount = HospitalListFragment.getSelectedTags(fragment, fragment.tagGroups.get(2).tagList).size();

        // Both filter bars show the same count.
        fragment.areaFilterView.setFilterTagNum(fragment.selectedTagCount);
        fragment.floatingFilterView.setFilterTagNum(fragment.selectedTagCount);
    }
}
