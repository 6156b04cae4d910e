/*
 * Handles a tap on one banner advert: if the advert has an event link, it records a Umeng
 * analytics event chosen by the fragment's layout type and opens AdvertH5Activity with the link,
 * the picture link and from set to 0.
 */
package com.zenvonex.official.ui.selling;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.umeng.analytics.MobclickAgent;

class AdvertClickListener implements View.OnClickListener {
    final GeneListFragmentNew.BannerImageHolder holder;
    final AvertInfo advert;

    AdvertClickListener(GeneListFragmentNew.BannerImageHolder holder, AvertInfo advert) {
        this.holder = holder;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        // An advert with an empty event link does nothing on tap: no event is logged and no screen
        // opens.
        if (!StringUtils.isEmpty(advert.eventLink)) {
            // Only layout types 6 and 0 log an event; any other type still opens the page.
            if (holder.fragment.layoutType == 6) {
                MobclickAgent.onEvent(holder.fragment.getContext(), "sale_gen_banner");
            } else if (holder.fragment.layoutType == 0) {
                MobclickAgent.onEvent(holder.fragment.getContext(), "sale_chike_banner");
            }
            Intent it = new Intent(holder.fragment.getActivity(),
                    AdvertH5Activity.class);
            it.putExtra("avertEvent", advert.eventLink);
            it.putExtra("img", advert.picLink);
            it.putExtra("from", 0);
            holder.fragment.startActivity(it);
        }
    }
}
