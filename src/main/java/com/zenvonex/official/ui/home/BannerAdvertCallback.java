/*
 * Fills the home fragment's top banner from an advert list response: adList is replaced with the
 * parsed results, and the banner and its page dots are refreshed. Auto-turn starts when there is
 * more than one advert. Every branch ends by notifying the banner, so a failed or empty response
 * leaves it showing an empty list.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

class BannerAdvertCallback implements ResultCallback {
    final HomeFragmentNew fragment;

    BannerAdvertCallback(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getBannerAvert sucess>>>>>>" + response.text);
        try {
            // adList is cleared before parsing. A response with a non-1 code, no results or a
            // parse error therefore leaves the banner with no adverts rather than the previous
            // ones.
            fragment.adList.clear();
            AvertList data = JSON.parseObject(response.text, AvertList.class);
            if (data != null && data.code == 1) {
                if (data.results != null && data.results.size() > 0) {
                    fragment.adList.clear();
                    fragment.adList.addAll(data.results);
                    fragment.topBanner.notifyDataSetChanged();
                    fragment.topBanner.setcurrentitem(0);
                    fragment.bannerPointLl.removeAllViews();
                    fragment.operatePointItem(1, 0, fragment.bannerPointViews, 0);
                }
                fragment.topBanner.notifyDataSetChanged();
                // Auto-turn needs at least two adverts, and the isTurning check keeps a later
                // response from restarting it.
                if (fragment.adList.size() > 1 && !fragment.topBanner.isTurning()) {
                    fragment.topBanner.startTurning(4500);
                }
            } else {
                fragment.topBanner.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getBannerAvert parse failed>>>>>>" + e.getMessage());
            fragment.topBanner.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getBannerAvert onHttpFailed>>>>>>" + e.getMessage());
    }
}
