/*
 * Passes the tag at the stored position to the adapter's listener when clicked, reading it from
 * the adapter's current list; nothing is passed when the listener is null.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.basic.util.LogUtils;

class QuickTagClickListener implements View.OnClickListener {

    final QuickTagAdapter adapter;

	final int position;

	QuickTagClickListener(QuickTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

    @Override
    public void onClick(View v) {
        LogUtils.d("11111onClick===>>>>onClick  执行了。。。");

        if(adapter.listener != null) {
            adapter.listener.onHeaderQuickTagClick(adapter.tags.get(position));
        }
    }
}
