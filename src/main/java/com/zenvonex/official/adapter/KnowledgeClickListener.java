/*
 * Click handler for check item rows whose hasKnowledge is 1: passes the item's id to the adapter's
 * KnowledgeView callback through showKnowledge.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class KnowledgeClickListener implements View.OnClickListener {

    final CheckItemAdapter adapter;
    final PmedCheckItemInfo item;


    KnowledgeClickListener(CheckItemAdapter adapter, PmedCheckItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showKnowledge(item.id);
    }
}
