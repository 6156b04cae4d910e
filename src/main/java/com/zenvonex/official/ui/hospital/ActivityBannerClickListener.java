/*
 * Click handler for one CityActivityFragment banner page. When the banner's eventLink is
 * non-empty, it records a "hospital_banner" analytics event. It then opens AdvertH5Activity with
 * the marked link, the banner name as title and from set to 1. An empty link makes the click do
 * nothing.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.umeng.analytics.MobclickAgent;

class ActivityBannerClickListener implements View.OnClickListener {

    /**
     * Holder whose owner fragment supplies the context for the event and the activity launch.
     */
    final CityActivityFragment.AvertBannerHolder holder;
    final AvertInfo info;

    ActivityBannerClickListener(CityActivityFragment.AvertBannerHolder holder, AvertInfo info){
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if ((!StringUtils.isEmpty(info.eventLink))) {
            MobclickAgent.onEvent(holder.owner.getContext(), "hospital_banner");
            Intent intent = new Intent(holder.owner.getContext(), AdvertH5Activity.class);
            // "Android" is appended as a query parameter, after "&" when eventLink already has a
            // query string.
            intent.putExtra("avertEvent", StringUtils.appendAndroidMark(info.eventLink));
            intent.putExtra("img", info.eventLink);
            intent.putExtra("from", 1);
            intent.putExtra("title", info.name);
            holder.owner.startActivity(intent);
        }
    }
}
