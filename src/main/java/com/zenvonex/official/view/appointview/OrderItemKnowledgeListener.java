/*
 * Click handler for order rows that have knowledge: it passes itemId to
 * checkItemCallback.showKnowledge, which the one-argument CheckItemLayout constructor sets.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.OrderComboDetailItemInfo;

class OrderItemKnowledgeListener implements View.OnClickListener {
    private final CheckItemLayout owner;
    private final OrderComboDetailItemInfo info;

    OrderItemKnowledgeListener(CheckItemLayout owner, OrderComboDetailItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.checkItemCallback.showKnowledge(info.itemId);
    }
}
