/*
 * Creates a new BannerHolder for the given HospitalNewsFragment each time the banner asks for a
 * page holder.
 */
package com.zenvonex.official.ui.hospital;

import com.zenvonex.official.view.convenientbanner.holder.HolderCreator;

class HospitalNewsBannerHolderFactory implements HolderCreator {
    final HospitalNewsFragment fragment;

    HospitalNewsBannerHolderFactory(HospitalNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        // The fragment.new syntax is needed because BannerHolder is an inner class of
        // HospitalNewsFragment.
        return fragment.new BannerHolder();
    }
}
