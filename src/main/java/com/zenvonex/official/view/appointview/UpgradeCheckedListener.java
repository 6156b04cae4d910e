/*
 * Checkbox handler for one upgrade item. Checking reveals the item's related rows only if it has
 * any, and unchecking always hides them. In both cases the host receives the item's group index,
 * child index and new state.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;
import android.widget.CompoundButton;

import com.zenvonex.official.entity.PmedUpgradeGroupInfo;

class UpgradeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UpgradeItemView owner;
    final PmedUpgradeGroupInfo info;

    UpgradeCheckedListener(UpgradeItemView owner, PmedUpgradeGroupInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            if (info.relationItems != null && info.relationItems.size() > 0)
                owner.relationLayout.setVisibility(View.VISIBLE);
        } else {
            owner.relationLayout.setVisibility(View.GONE);
        }
        owner.listener.checkUpgradeItem(owner.groupIndex, owner.childIndex, isChecked);
    }
}
