/*
 * Click handler for a card's bind-cancel button: passes the card number and the clicked view to
 * the adapter's DentistryCardView callback through moreOpreate.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedServiceCardInfo;

class MoreClickListener implements View.OnClickListener {

    final ServiceCardAdapter adapter;
    final PmedServiceCardInfo cardInfo;


    MoreClickListener(ServiceCardAdapter adapter, PmedServiceCardInfo cardInfo) {
        this.adapter = adapter;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.moreOpreate(cardInfo.cardNumber, v);
    }
}
