/*
 * When a card's delete button is pressed, passes the card number and the tapped view to the
 * DentistryCardView's moreOpreate.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.VaccineCardInfo;

class VaccineCardClickListener implements View.OnClickListener {
    final VaccineCardAdapter adapter;
    final VaccineCardInfo card;

    VaccineCardClickListener(VaccineCardAdapter adapter, VaccineCardInfo card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.moreOpreate(card.cardNumber, view);
    }
}
