/*
 * Click handler for order rows without knowledge: it passes itemName and itemDescription to
 * checkItemCallback.showTip, where check-item rows pass clinicmeaning instead.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.OrderComboDetailItemInfo;

class OrderItemTipListener implements View.OnClickListener {
    private final CheckItemLayout owner;
    private final OrderComboDetailItemInfo info;

    OrderItemTipListener(CheckItemLayout owner, OrderComboDetailItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.checkItemCallback.showTip(info.itemName, info.itemDescription);
    }
}
