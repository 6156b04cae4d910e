/*
 * Click handler for a card's company tip: shows the card's healthReminder text in the adapter's
 * shared tip dialog through showTip.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedServiceCardInfo;

class TipClickListener implements View.OnClickListener {

    final ServiceCardAdapter adapter;
    final PmedServiceCardInfo cardInfo;


    TipClickListener(ServiceCardAdapter adapter, PmedServiceCardInfo cardInfo) {
        this.adapter = adapter;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.showTip(cardInfo.healthReminder);
    }
}
