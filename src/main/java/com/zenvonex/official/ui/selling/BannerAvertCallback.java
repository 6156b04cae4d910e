/*
 * Receives the banner advert reply for the fragment, parses it with fastjson, appends the adverts
 * to the fragment's banner list and refreshes the banner. Auto-rotation is set up at most once per
 * needBannerLoad flag, and parse or view errors are only logged.
 */
package com.zenvonex.official.ui.selling;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

class BannerAvertCallback implements ResultCallback {
    final GeneListFragmentNew fragment;

    BannerAvertCallback(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getBannerAvert sucess>>>>>>" + response.text);
        try {
            AvertList avertList = JSON.parseObject(response.text, AvertList.class);
            // Only a result code of 1 is used; other codes, and network failures in onFailed,
            // leave the banner as it was.
            if (avertList != null && avertList.code == 1) {
                if (avertList.results != null && avertList.results.size() > 0) {
                    // New adverts are appended to whatever the list already holds.
                    fragment.bannerList.addAll(avertList.results);
                }
                fragment.bannerView.getConvenientBanner().notifyDataSetChanged();
                if (fragment.needBannerLoad) {
                    if (!fragment.bannerView.getConvenientBanner().isTurning()) {
                        // Looping with a 4500 ms rotation needs at least two adverts; with zero or
                        // one, looping is turned off.
                        if (fragment.bannerList != null && fragment.bannerList.size() > 1) {
                            fragment.bannerView.getConvenientBanner().setCanLoop(true);
                            //设置轮播
                            if (fragment.bannerView != null) {
                                fragment.bannerView.getConvenientBanner().startTurning(4500L);
                            }
                        } else {
                            fragment.bannerView.getConvenientBanner().setCanLoop(false);
                        }
                        // Cleared only when the banner was not already turning, so a later reply
                        // can still set up rotation if this one found it turning.
                        fragment.needBannerLoad = false;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("Exception=====>>>" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getBannerAvert onFailed>>>>>>" + error.getMessage());
    }
}
