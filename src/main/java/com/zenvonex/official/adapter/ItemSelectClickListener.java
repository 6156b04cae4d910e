/*
 * Forwards a click on a row's pick area to the adapter's host as a selection of that row's bean,
 * doing nothing when the host is null.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.OtherItemListBean;

class ItemSelectClickListener implements View.OnClickListener {

    final OtherItemAdapter adapter;

	final OtherItemListBean bean;

	ItemSelectClickListener(OtherItemAdapter adapter, OtherItemListBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

    public void onClick(View view) {
        if(adapter.host != null) {
            adapter.host.selectItem(bean);
        }
    }
}
