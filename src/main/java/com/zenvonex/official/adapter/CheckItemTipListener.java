/*
 * Click handler for check item rows without knowledge content: asks the adapter's KnowledgeView
 * callback to show a tip with the item's name and clinicmeaning.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class CheckItemTipListener implements View.OnClickListener {

    final CheckItemAdapter adapter;
    final PmedCheckItemInfo item;


    CheckItemTipListener(CheckItemAdapter adapter, PmedCheckItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showTip(item.name, item.clinicmeaning);
    }
}
