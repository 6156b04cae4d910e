package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;

/**
 * Opens the advert page, passing its link, image and title.
 */
class AdvertClickListener implements View.OnClickListener {
    final AdvertAdapter adapter;
    final AvertInfo info;

    AdvertClickListener(AdvertAdapter adapter, AvertInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, AdvertH5Activity.class);
        // The extra keys must match what AdvertH5Activity reads. "Android" is appended to
        // eventLink as a query parameter, after "&" when eventLink already has a query string.
        intent.putExtra("avertEvent", StringUtils.appendAndroidMark(info.eventLink));
        intent.putExtra("img", info.picLink);
        intent.putExtra("title", info.name);
        intent.putExtra("from", 1);
        adapter.context.startActivity(intent);
    }
}
