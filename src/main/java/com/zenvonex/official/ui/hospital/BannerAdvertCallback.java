/*
 * Handles the banner advert response for HospitalListFragment. It replaces the fragment's banners
 * list with the parsed AvertList results, refreshes the banner view and decides whether the banner
 * loops. A network failure, a null result or a code other than 1 instead closes the progress
 * dialog and ends the pull-to-refresh.
 */
package com.zenvonex.official.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

/**
 * 获取轮播广告位结果回调
 */

class BannerAdvertCallback implements ResultCallback {

    final HospitalListFragment fragment;

    BannerAdvertCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getBannerAvert success>>>>>>" + response.text);
        try {
            // The list is emptied before parsing, so a null result or a non-1 code leaves banners
            // empty.
            fragment.banners.clear();
            AvertList result = JSON.parseObject(response.text, AvertList.class);
            if (result == null || result.code != 1) {
                fragment.dismissProgressDialog();
                fragment.listViewLayout.onPullDownRefreshComplete();
                return;
            }
            if (result.results != null && result.results.size() > 0) {
                fragment.banners.addAll(result.results);
            }
            fragment.banner.notifyDataSetChanged();
            // Loop settings change only while the banner is not already turning. With two or more
            // adverts it loops and startTurning(4500) is called; with zero or one, looping is
            // switched off.
            if (!fragment.banner.isTurning()) {
                if (fragment.banners != null && fragment.banners.size() > 1) {
                    fragment.banner.setCanLoop(true);
                    if (fragment.banner != null) {
                        fragment.banner.startTurning(4500);
                    }
                } else {
                    fragment.banner.setCanLoop(false);
                }
            }
        } catch (Exception e) {
            // Parse or view errors are printed and swallowed here.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getBannerAvert onHttpFailed>>>>>>" + e.getMessage());
        fragment.dismissProgressDialog();
        fragment.listViewLayout.onPullDownRefreshComplete();
    }
}
