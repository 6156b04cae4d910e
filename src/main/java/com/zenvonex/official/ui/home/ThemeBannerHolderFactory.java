/*
 * Each createHolder call returns a new ServiceBannerHolder bound to the given HomeFragmentNew.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.official.view.convenientbanner.holder.BannerHolderCreator;

/**
 * 专题入口轮播的holder创建
 */
class ThemeBannerHolderFactory implements BannerHolderCreator {
    final HomeFragmentNew fragment;

    ThemeBannerHolderFactory(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        // ServiceBannerHolder is an inner class, so it is created through the fragment instance.
        return fragment.new ServiceBannerHolder();
    }
}
