/*
 * Opens QrCodePayActivity for a usable card, passing its qrCode and cardId as extras under the
 * keys "qrCode" and "cardId", which the activity must read back.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.entity.ValuableCardInfo;
import com.zenvonex.official.ui.valuablecard.QrCodePayActivity;

class ValuableCardQrPayClickListener implements View.OnClickListener {
    final ValuableCardAdapter adapter;
    final ValuableCardInfo info;

    ValuableCardQrPayClickListener(ValuableCardAdapter adapter, ValuableCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, QrCodePayActivity.class)
                .putExtra("qrCode", info.qrCode)
                .putExtra("cardId", info.cardId));
    }
}
