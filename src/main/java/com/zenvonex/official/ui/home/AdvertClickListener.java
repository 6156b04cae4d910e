/*
 * Starts AdvertH5Activity for the AvertInfo bound to this listener, reaching a context through the
 * homeFragment of the given SpecialServiceCallback.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;

/**
 * 特色服务图片点击，打开广告H5页面
 */
class AdvertClickListener implements View.OnClickListener {
    final SpecialServiceCallback callback;
    final AvertInfo info;

    AdvertClickListener(SpecialServiceCallback callback, AvertInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.homeFragment.context, AdvertH5Activity.class);
        // Extras travel by key name, so avertEvent, img, title and from must match the names
        // AdvertH5Activity reads.
        intent.putExtra("avertEvent", StringUtils.appendAndroidMark(info.eventLink));
        intent.putExtra("img", info.picLink);
        intent.putExtra("title", info.name);
        intent.putExtra("from", 1);
        callback.homeFragment.context.startActivity(intent);
    }
}
