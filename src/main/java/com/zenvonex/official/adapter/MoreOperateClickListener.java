/*
 * Click handler for a card's "more" button. It passes the card number and the clicked view to
 * moreOpreate on DentistryServiceAdapter's DentistryCardView.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DentistryMisCardInfo;

class MoreOperateClickListener implements View.OnClickListener {
	final DentistryMisCardInfo card;
	final DentistryServiceAdapter adapter;

	MoreOperateClickListener(DentistryServiceAdapter adapter, DentistryMisCardInfo card) {
		this.adapter = adapter;
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		adapter.appointmentListener.moreOpreate(card.cardNumber, v);
	}
}
