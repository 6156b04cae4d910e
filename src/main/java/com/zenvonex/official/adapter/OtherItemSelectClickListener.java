/*
 * Click handler tied to one item bean; on click it hands that bean to the adapter's host for
 * selection.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OtherItemListBean;

/**
 * select the other item
 */
class OtherItemSelectClickListener implements View.OnClickListener {
    final OtherItemAdapter adapter;
    final OtherItemListBean bean;

    OtherItemSelectClickListener(OtherItemAdapter adapter, OtherItemListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The host is checked when the click happens, so the click is ignored if no host is set.
        if (adapter.host != null) {
            adapter.host.selectItem(bean);
        }
    }
}
