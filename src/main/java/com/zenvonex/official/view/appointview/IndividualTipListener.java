/*
 * Click handler used by setTuijianData for items without knowledge: it passes the name and
 * clinicmeaning to individualCallback.showIndividalTips, which only the flag constructor sets.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class IndividualTipListener implements View.OnClickListener {
    private final PmedCheckItemInfo info;
    private final CheckItemLayout owner;

    IndividualTipListener(CheckItemLayout owner, PmedCheckItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.individualCallback.showIndividalTips(info.name, info.clinicmeaning);
    }
}
