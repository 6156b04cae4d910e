/*
 * Turns an advert-list reply into either the fragment's entrance banner or its stack of service
 * images. Which one is chosen by the mode given at construction. Nothing changes unless the reply
 * has code 1 and a non-empty results list. In mode 1 the adverts replace entranceList and
 * entranceBanner is refreshed. In any other mode serviceImageLl is rebuilt with one full-width
 * ImageView per advert. Each of those images loads picLink through the fragment's shared image
 * loader and opens the advert through AdvertClickListener when tapped.
 */
package com.zenvonex.official.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

import java.util.ArrayList;

class SpecialServiceCallback implements ResultCallback {
    /**
     * Set once in the constructor; the value 1 selects the banner path and every other value
     * selects the service-image path.
     */
    final int mode;
    final HomeFragmentNew homeFragment;

    SpecialServiceCallback(HomeFragmentNew hfn, int i) {
        this.homeFragment = hfn;
        this.mode = i;
    }

    @Override
    public void onSuccess(NetResponse response) {
        int i = 0;
        LogUtils.d("getSpeacialService sucess>>>>>>" + response.text);
        try {
            AvertList avertList = JSON.parseObject(response.text, AvertList.class);
            // Because of this guard, an empty result keeps the banner or the service images from
            // the last good reply.
            if (avertList.code == 1 && avertList.results != null && avertList.results.size() > 0) {
                ArrayList<AvertInfo> results = avertList.results;
                // mode 1 feeds the entrance banner, any other mode builds the service image list
                if (this.mode == 1) {
                    if (avertList.results != null && avertList.results.size() > 0) {
                        this.homeFragment.entranceList.clear();
                        this.homeFragment.entranceList.addAll(avertList.results);
                        this.homeFragment.entranceBanner.notifyDataSetChanged();
                        this.homeFragment.operatePointItem(1, 2, this.homeFragment.entrancePointViews, 0);
                    }
                    this.homeFragment.entranceBanner.notifyDataSetChanged();
                    return;
                }
                if (!(this.homeFragment.serviceImageLl == null)) {
                    // The container is emptied before the loop so that a second reply replaces the
                    // images instead of stacking them.
                    this.homeFragment.serviceImageLl.removeAllViews();
                }
                for (i = 0; i < results.size(); i++) {
                    AvertInfo info = results.get(i);
                    ImageView imageView = new ImageView(this.homeFragment.context);
                    // The height is a fixed share of the screen width: on a 1080-pixel-wide screen
                    // 1080 / 3.04 ≈ 355.26, which the cast cuts down to 355 pixels.
                    int targerHeight = (int) (DeviceInfo.getScreenWidth(this.homeFragment.context) / 3.04d);
                    // Each image spans the container width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, targerHeight);
                    // Every image gets 20dp at left and right and 10dp on top, and only the last
                    // one gets a 25dp bottom margin. A single advert is both first and last, so it
                    // gets the 25dp bottom; first and middle items get 0.
                    if (i == 0) {
                        if (i == results.size() - 1) {
                            params.setMargins(DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 10.0f), DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 25.0f));
                        } else {
                            params.setMargins(DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 10.0f), DeviceInfo.dip2px(this.homeFragment.context, 20.0f), 0);
                        }
                    } else if (i == results.size() - 1) {
                        params.setMargins(DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 10.0f), DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 25.0f));
                    } else {
                        params.setMargins(DeviceInfo.dip2px(this.homeFragment.context, 20.0f), DeviceInfo.dip2px(this.homeFragment.context, 10.0f), DeviceInfo.dip2px(this.homeFragment.context, 20.0f), 0);
                    }
                    imageView.setLayoutParams(params);
                    // Options are built from the fragment's shared builder, so any placeholders
                    // set on it earlier apply here too.
                    this.homeFragment.imageLoader.displayImage(info.picLink, imageView, this.homeFragment.imageOptionsBuilder.build());
                    imageView.setOnClickListener(new AdvertClickListener(this, info));
                    // If the container is null, the images are still created and bound but never
                    // shown.
                    if (!(this.homeFragment.serviceImageLl == null)) {
                        this.homeFragment.serviceImageLl.addView(imageView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // A failure is only logged; the banner and service images keep their current content.
        LogUtils.d("getSpeacialService onHttpFailed>>>>>>" + error.getMessage());
    }
}
