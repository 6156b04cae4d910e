/*
 * Forwards a hot tag tap to HotTagAdapter's listener, looking the tag up by the stored position
 * when the tap happens. It therefore reads whatever list setData installed last, and does nothing
 * when no listener was given.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HotQuickTag;

class TagItemClickListener implements View.OnClickListener {
    final HotTagAdapter adapter;
    final int position;

    TagItemClickListener(HotTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        LogUtils.d("11111onClick===>>>>onClick  执行了。。。");
        if (adapter.listener != null) {
            adapter.listener.onHeaderHotTagClick(adapter.tags.get(position));
        }
    }
}
