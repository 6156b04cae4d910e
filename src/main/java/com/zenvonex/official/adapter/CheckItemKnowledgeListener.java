/*
 * Click handler bound to one check item row; on click it passes that item's id to the owning
 * PhysicalComboCheckItemAdapter's KnowledgeView callback through showKnowledge.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

/**
 * 说明:检查项目列表小知识监听
 */
class CheckItemKnowledgeListener implements View.OnClickListener{
    final PmedCheckItemInfo info;
    final PhysicalComboCheckItemAdapter adapter;

    CheckItemKnowledgeListener(PhysicalComboCheckItemAdapter adapter, PmedCheckItemInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showKnowledge(info.id);
    }
}
