/*
 * Click handler for individual check items with knowledge content; it passes the item's id to the
 * IndividualCheckItemAdapter's callback through showIndividalKnowledge.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

/**
 * 说明:个性化体检小知识监听
 */
class IndividualKnowledgeListener implements View.OnClickListener {

    final IndividualCheckItemAdapter adapter;
    final PmedCheckItemInfo info;

    IndividualKnowledgeListener(IndividualCheckItemAdapter adapter, PmedCheckItemInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showIndividalKnowledge(info.id);
    }
}
