/*
 * Click handler for a check-item row that has knowledge: it passes the item's id to the layout's
 * checkItemCallback.showKnowledge, so the layout must have been built with the KnowledgeView
 * constructor.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class CheckItemKnowledgeListener implements View.OnClickListener {
    private final CheckItemLayout owner;
    private final PmedCheckItemInfo info;

    CheckItemKnowledgeListener(CheckItemLayout owner, PmedCheckItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.checkItemCallback.showKnowledge(info.id);
    }
}
