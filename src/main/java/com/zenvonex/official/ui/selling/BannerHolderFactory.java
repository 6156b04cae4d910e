/*
 * Hands the banner view a new BannerImageHolder per page, bound to the given fragment because that
 * holder is an inner class.
 */
package com.zenvonex.official.ui.selling;

import com.zenvonex.official.view.convenientbanner.holder.BannerHolderCreator;

class BannerHolderFactory implements BannerHolderCreator {
    final GeneListFragmentNew fragment;

    BannerHolderFactory(GeneListFragmentNew f){
        fragment=f;
    }
    @Override
    public Object createHolder() {
        return fragment.new BannerImageHolder();

    }
}
