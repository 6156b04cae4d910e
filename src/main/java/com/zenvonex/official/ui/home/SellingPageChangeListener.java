/*
 * When a page is selected, updates the fragment's category icon from the channel at the same
 * index, so channels must line up with the pager's pages.
 */
package com.zenvonex.official.ui.home;

import android.support.v4.view.ViewPager;

import com.zenvonex.official.entity.ChannelBean;

class SellingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SellingFragment fragment;

    SellingPageChangeListener(SellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        ChannelBean bean = fragment.channels.get(position);
        fragment.updateCategoryIcon(bean.getCategoryType());
    }
}
