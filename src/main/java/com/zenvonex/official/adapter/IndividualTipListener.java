/*
 * Click handler for individual check items without knowledge content; it passes the item's name
 * and clinicmeaning to the adapter's callback through showIndividalTips.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class IndividualTipListener implements View.OnClickListener {

    final IndividualCheckItemAdapter adapter;
    final PmedCheckItemInfo info;

    IndividualTipListener(IndividualCheckItemAdapter adapter, PmedCheckItemInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showIndividalTips(info.name, info.clinicmeaning);

    }
}
