/*
 * Refills the fragment's infoList from the home configuration reply and refreshes hospitalAdapter.
 * A failure of any kind leaves the list as it was.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.AvertList;

/**
 * 首页配置的返回：分院活动列表，填入横向列表
 */
class HomeConfigCallback implements ResultCallback {
    final HomeFragmentNew fragment;

    HomeConfigCallback(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHomeConfig sucess>>>>>>" + response.text);
        try {
            AvertList data = JSON.parseObject(response.text, AvertList.class);
            // A code other than 1 or a null results list changes nothing. Otherwise the list is
            // cleared and refilled in place before the adapter is notified.
            if (data != null && data.code == 1 && data.results != null) {
                fragment.infoList.clear();
                fragment.infoList.addAll(data.results);
                fragment.hospitalAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Transport failures are only logged.
        LogUtils.d("getHomeConfig onHttpFailed>>>>>>" + error.getMessage());
    }
}
