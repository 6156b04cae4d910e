/*
 * Forwards a tap on a card's unbind button to the adapter's DentistryCardView callback, passing
 * the card number and the tapped view.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DentistryMisCardInfo;

class DentistryMisCardMoreClickListener implements View.OnClickListener {
    final DentistryMisCardAdapter adapter;
    final DentistryMisCardInfo info;

    DentistryMisCardMoreClickListener(DentistryMisCardAdapter adapter, DentistryMisCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.moreOpreate(info.cardNumber, v);
    }
}
