/*
 * Click handler for the info icon on rows bound through setData: it passes the item's name and
 * intro text to the host's showTip.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.AddPkgItemInfo;

class PkgItemTipListener implements View.OnClickListener {
    private final AddPkgItemInfo item;
    private final AddPkgItemLayout owner;

    PkgItemTipListener(AddPkgItemLayout owner, AddPkgItemInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.callback.showTip(item.itemName, item.itemIntro);
    }
}
