/*
 * Click handler used by setTuijianData when hasKnowledge is 1: it passes the item id to
 * individualCallback.showIndividalKnowledge, so the layout must come from the flag constructor.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

class IndividualKnowledgeListener implements View.OnClickListener {

    private final PmedCheckItemInfo info;
    private final CheckItemLayout owner;

    IndividualKnowledgeListener(CheckItemLayout owner, PmedCheckItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        owner.individualCallback.showIndividalKnowledge(info.id);
    }
}
