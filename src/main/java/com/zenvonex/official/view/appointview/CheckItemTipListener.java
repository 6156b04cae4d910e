/*
 * Click handler for a check-item row without knowledge: it passes the item's name and
 * clinicmeaning to checkItemCallback.showTip, which the one-argument constructor sets.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class CheckItemTipListener implements View.OnClickListener {
    private final CheckItemLayout owner;
    private final PmedCheckItemInfo info;

    CheckItemTipListener(CheckItemLayout owner, PmedCheckItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.checkItemCallback.showTip(info.name, info.clinicmeaning);
    }
}
