/*
 * On FilterView's two-item click, sets the filter popup's type to the fragment's layout type and
 * then shows the popup.
 */
package com.zenvonex.official.ui.selling;

import com.zenvonex.official.view.selling.FilterView;

class TwoItemClickListener implements FilterView.OnTwoItemClickListener {
    final GeneListFragmentNew fragment;

    TwoItemClickListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTwoItemClick() {
        fragment.filterPopup.setType(fragment.layoutType);
        fragment.filterPopup.showPopupWindow();
    }
}
