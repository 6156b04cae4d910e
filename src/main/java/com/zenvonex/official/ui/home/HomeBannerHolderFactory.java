/*
 * Gives the banner a new ImageBannerHolder on every createHolder call, built through the fragment
 * because it is an inner class of HomeFragmentNew.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.official.view.convenientbanner.holder.BannerHolderCreator;

/**
 * 顶部轮播广告的holder创建
 */
class HomeBannerHolderFactory implements BannerHolderCreator {
    final HomeFragmentNew fragment;

    HomeBannerHolderFactory(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return fragment.new ImageBannerHolder();
    }
}
