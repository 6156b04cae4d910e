/*
 * Opens AdvertH5Activity for a tapped banner advert, passing its event link, picture link, name
 * and a "from" value of 1 as extras.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.ui.AdvertH5Activity;

class AdvertClickListener implements View.OnClickListener {

    final HospitalListFragment.BannerViewHolder holder;
    final AvertInfo advert;

    AdvertClickListener(HospitalListFragment.BannerViewHolder holder, AvertInfo advert) {
        this.holder = holder;
        this.advert = advert;
    }

    @Override
    public void onClick(View v) {
        // An empty eventLink leaves the click with no effect, so adverts without a target are
        // shown but not tappable.
        if (!StringUtils.isEmpty(advert.eventLink)) {
            // The intent uses the activity of the fragment that owns the banner holder, so the
            // fragment must still be attached when the click arrives.
            Intent intent = new Intent(holder.fragment.getActivity(), AdvertH5Activity.class);
            intent.putExtra("avertEvent", advert.eventLink);
            intent.putExtra("img", advert.picLink);
            intent.putExtra("from", 1);
            intent.putExtra("title", advert.name);
            holder.fragment.startActivity(intent);
        }
    }
}
