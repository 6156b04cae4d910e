/*
 * Opens AdvertH5Activity for a clicked banner advert. The extras are the event link passed through
 * appendAndroidMark, the picture link, the name and a from value of 1. Nothing happens when
 * eventLink is empty.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolder;

/**
 * 首页轮播图点击，打开广告H5页面；没有链接的广告不响应
 */
class ThemeBannerClickListener implements View.OnClickListener {

    final BannerHolder<AvertInfo> holder;
    final AvertInfo info;

    ThemeBannerClickListener(BannerHolder<AvertInfo> holder, AvertInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(info.eventLink)) {
            return;
        }
        Intent intent = new Intent(v.getContext(), AdvertH5Activity.class);
        // The link is sent under "avertEvent" only after appendAndroidMark has processed it.
        intent.putExtra("avertEvent", StringUtils.appendAndroidMark(info.eventLink));
        intent.putExtra("img", info.picLink);
        intent.putExtra("title", info.name);
        intent.putExtra("from", 1);
        // Started from the clicked view's context, so the page opens over whatever hosts the
        // banner.
        v.getContext().startActivity(intent);
    }
}
