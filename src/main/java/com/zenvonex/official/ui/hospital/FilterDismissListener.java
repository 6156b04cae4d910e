package com.zenvonex.official.ui.hospital;

import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

    final HospitalListFragment fragment;

    FilterDismissListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Group 2 is the tag list handed to tagPopupWindow, so at least three groups must be loaded.
        // Clearing and then reselecting its tags restores them before they are counted.
        fragment.tagPopupWindow.backgroundAlpha(true);
        //点击空白处事件恢复之前
        fragment.uncheckTags(fragment.tagGroups.get(2).tagList);
        fragment.checkTags(fragment.tagGroups.get(2).tagList);
        //有几个tag被选中
        fragment.selectedTagCount = fragment.collectCheckedTags(fragment.tagGroups.get(2).tagList).size();

        // Both filter bars show the same count.
        fragment.headerTableDown.setFilterTagNum(fragment.selectedTagCount);
        fragment.tableDown.setFilterTagNum(fragment.selectedTagCount);
    }
}
