/*
 * Click handler for combo check items without knowledge content; it passes the item's name and
 * clinicmeaning to the PhysicalComboCheckItemAdapter's KnowledgeView callback through showTip.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PmedCheckItemInfo;

/**
 * 说明:检查项目列表查看小贴士监听
 */
class PhysicalComboCheckItemTipListener implements View.OnClickListener {
    final PmedCheckItemInfo info;
    final PhysicalComboCheckItemAdapter adapter;

    PhysicalComboCheckItemTipListener(PhysicalComboCheckItemAdapter adapter, PmedCheckItemInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.showTip(info.name, info.clinicmeaning);

    }
}
