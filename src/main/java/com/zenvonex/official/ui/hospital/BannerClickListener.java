/*
 * Click handler for one HospitalNewsFragment banner page. With a non-empty eventLink it opens
 * WebViewActivity, titled with the hospital news string, passing the marked link as targetUrl and
 * the banner picture link as img. An empty link makes the click do nothing.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.view.View;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.webview.WebViewActivity;

class BannerClickListener implements View.OnClickListener {

    /**
     * Holder whose owner fragment supplies the context, the title string and the activity launch.
     */
    final HospitalNewsFragment.BannerHolder holder;
    final AvertInfo info;

    BannerClickListener(HospitalNewsFragment.BannerHolder holder, AvertInfo info){
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if(!StringUtils.isEmpty(info.eventLink)) {
            Intent intent = new Intent(holder.owner.getContext(), WebViewActivity.class);
            intent.putExtra("title", holder.owner.getString(R.string.hospital_news_title));
            // "Android" is appended as a query parameter, after "&" when eventLink already has a
            // query string.
            intent.putExtra("targetUrl", StringUtils.appendAndroidMark(info.eventLink));
            intent.putExtra("img", info.picLink);
            holder.owner.startActivity(intent);
        }
    }
}
