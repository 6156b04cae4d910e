/*
 * Shows or hides the home fragment's message indicator based on the unread message count in a
 * notification count response.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HomeNotifyInfo;

class HomeNotifyNumCallback implements ResultCallback {
    final HomeFragmentNew fragment;

    HomeNotifyNumCallback(HomeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getNotifyNum sucess>>>>>>" + response.text);
        try {
            HomeNotifyInfo data = JSON.parseObject(response.text, HomeNotifyInfo.class);
            // A null, non-1 or empty response leaves the indicator in its current state.
            if (data != null && data.code == 1) {
                if (data.results != null && data.results.size() > 0) {
                    // Only the first result is read. A count of 1 or more shows the indicator, and
                    // 0 or less removes it from the layout with GONE.
                    if (data.results.get(0).messageCount > 0) {
                        fragment.messageCountIv.setVisibility(View.VISIBLE);
                    } else {
                        fragment.messageCountIv.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            // Parse errors are printed and the indicator is left unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getNotifyNum onHttpFailed>>>>>>" + e.getMessage());
    }
}
