/*
 * On popup dismissal, restores the background, runs uncheckLeafTags and then markSelectedTags over
 * the tag list of tagTree entry 1, and shows the number of tags collectCheckedTags returns on both
 * the floating and header filter views.
 */
package com.zenvonex.official.ui.selling;

import android.widget.PopupWindow;

import com.zenvonex.basic.util.LogUtils;

class FilterDismissListener implements PopupWindow.OnDismissListener {
    final GeneListFragmentNew fragment;

    FilterDismissListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.filterPopup.backgroundAlpha(true);
        LogUtils.d("2222=====>>>" + fragment.selectedTags.size());
        fragment.uncheckLeafTags(fragment.tagTree.get(1).tagList);
        LogUtils.d("3333=====>>>" + fragment.selectedTags.size());
        fragment.markSelectedTags(fragment.tagTree.get(1).tagList);
        // The count is taken after both passes, so the badge shows the state they leave behind.
        fragment.selectedTagCount = fragment.collectCheckedTags(fragment.tagTree.get(1).tagList).size();
        LogUtils.d("4444=====>>>" + fragment.selectedTagCount);
        LogUtils.d("5555=====>>>" + fragment.selectedTags.size());
        fragment.filterView.setFilterTagNum(fragment.selectedTagCount);
        fragment.headerView.getFilterView().setFilterTagNum(fragment.selectedTagCount);
    }
}
