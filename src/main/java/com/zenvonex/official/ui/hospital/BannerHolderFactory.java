/*
 * Supplies CityActivityFragment's banner with a new AvertBannerHolder for each page it creates.
 */
package com.zenvonex.official.ui.hospital;

import com.zenvonex.official.view.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderFactory implements CBViewHolderCreator {

    final CityActivityFragment owner;

    BannerHolderFactory(CityActivityFragment owner){
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        // owner.new builds the inner holder bound to this fragment instance.
        return owner.new AvertBannerHolder();
    }
}
