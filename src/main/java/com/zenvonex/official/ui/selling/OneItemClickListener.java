/*
 * Shows progress, writes the picked tag's name into slot 0 of both filter bars and reloads the
 * list from page 1 filtered by its tag code.
 */
package com.zenvonex.official.ui.selling;

import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.view.selling.FilterView;

class OneItemClickListener implements FilterView.OnOneItemClickListener {
    final GeneListFragmentNew fragment;

    OneItemClickListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOneItemClick(ProductNewTagInfo productNewTagInfo) {
        fragment.getProgressDialog().show();
        fragment.filterView.setText(0, productNewTagInfo.tagName);
        fragment.headerView.getFilterView().setText(0, productNewTagInfo.tagName);
        fragment.isRefresh = true;
        // With isLoadMore false, a failed load in PhyListCallback does not step pageNo back.
        fragment.isLoadMore = false;
        fragment.pageNo = 1;
        fragment.selectedTag = productNewTagInfo.tagCode;
        fragment.getPhyList();
    }
}
