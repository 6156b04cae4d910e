/*
 * Forwards a click on a row's icon to the adapter's host, asking it to show the tip for that row's
 * bean; a null host ignores the click.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OtherItemListBean;

class ItemTipClickListener implements View.OnClickListener {

    final OtherItemAdapter adapter;

	final OtherItemListBean bean;

	ItemTipClickListener(OtherItemAdapter adapter, OtherItemListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

    public void onClick(View view) {
        if(adapter.host != null) {
            adapter.host.showTip(bean);
        }
    }
}
