/*
 * Makes the tapped tag the only selected one among this adapter's tags, then reports it to the
 * adapter's listener. Codes in the shared set that belong to other lists are kept. For example,
 * with tags {X, A} and list [A, B, C], tapping C at position 2 removes A and B, keeps X, and adds
 * C, giving {X, C}.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductNewTagInfo;

class SortChildClickListener implements View.OnClickListener {
    final SortChildAdapter adapter;
    final int position;
    final ProductNewTagInfo info;

    SortChildClickListener(SortChildAdapter adapter, int position, ProductNewTagInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.tagInfos.size(); i++) {
            if (i != position) {
                adapter.tags.remove(adapter.tagInfos.get(i).tagCode);
            }
        }
        adapter.tags.add(info.tagCode);
        adapter.onSortChildCheckListener.onSortChildCheck(info, adapter.parentPosition);
    }
}
