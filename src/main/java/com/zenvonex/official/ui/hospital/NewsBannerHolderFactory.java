/*
 * Creates a new BannerViewHolder, an inner class instance bound to the given HospitalListFragment,
 * each time a page holder is needed.
 */
package com.zenvonex.official.ui.hospital;

import com.zenvonex.official.view.convenientbanner.holder.HolderCreator;

/**
 * banner内容
 */

class NewsBannerHolderFactory implements HolderCreator {

    final HospitalListFragment fragment;

    NewsBannerHolderFactory(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return fragment.new BannerViewHolder();
    }
}
