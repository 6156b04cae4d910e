/*
 * Click handler tied to one item bean; on click it asks the adapter's host to show that bean's
 * tip.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OtherItemListBean;

/**
 * show the item tip
 */
class OtherItemTipClickListener implements View.OnClickListener {
    final OtherItemAdapter adapter;
    final OtherItemListBean bean;

    OtherItemTipClickListener(OtherItemAdapter adapter, OtherItemListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The host is read at click time; with no host the click does nothing.
        if (adapter.host != null) {
            adapter.host.showTip(bean);
        }
    }
}
