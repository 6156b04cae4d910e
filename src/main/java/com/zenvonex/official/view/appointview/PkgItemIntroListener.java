package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.AddPkgItemInfo;

/**
 * Same behaviour as PkgItemTipListener. setZenvonexData attaches it only when itemIntro is non-empty.
 */
class PkgItemIntroListener implements View.OnClickListener {
    private final AddPkgItemLayout owner;
    private final AddPkgItemInfo item;

    PkgItemIntroListener(AddPkgItemLayout owner, AddPkgItemInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        owner.callback.showTip(item.itemName, item.itemIntro);
    }
}
