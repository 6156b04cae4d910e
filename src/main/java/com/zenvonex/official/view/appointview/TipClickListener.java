/*
 * Tap handler for an upgrade item's tip button: it passes the item's name and its clinicmeaning
 * text to the host's showTip.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedUpgradeGroupInfo;

class TipClickListener implements View.OnClickListener {
    final UpgradeItemView owner;
    final PmedUpgradeGroupInfo info;

    TipClickListener(UpgradeItemView owner, PmedUpgradeGroupInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.listener.showTip(info.checkItemName, info.clinicmeaning);
    }
}
