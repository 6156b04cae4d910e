/*
 * Toggles a card's selection when its row is tapped in selection mode. Deselecting always
 * succeeds, while selecting happens only when the callback's forPay accepts the card. The icon is
 * updated on the held ViewHolder directly, without binding the list again. getView replaces this
 * listener on every bind, so the holder matches the row.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ValuableCardInfo;

class ValuableCardSelectClickListener implements View.OnClickListener {

    final ValuableCardAdapter adapter;
    final ValuableCardInfo info;
    final int position;
    final ValuableCardAdapter.ViewHolder holder;

    ValuableCardSelectClickListener(ValuableCardAdapter adapter, ValuableCardInfo info, int position, ValuableCardAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (info.selected) {
            adapter.cards.get(position).selected = false;
            holder.usedIcon.setImageResource(R.drawable.ic_select_outline_white);
        } else {
            if (adapter.callback.forPay(info)) {
                adapter.cards.get(position).selected = true;
                holder.usedIcon.setImageResource(R.drawable.ic_select_filled_white);
            }
        }
    }
}
