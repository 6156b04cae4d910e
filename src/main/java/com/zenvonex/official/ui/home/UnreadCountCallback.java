/*
 * Reads the unread-message count reply and toggles AccountFragment's messageCountImage. The image
 * is shown when the first result is above zero and hidden on zero or on a failed request. Empty
 * reply text returns early and leaves the image as it was; parse errors are printed.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.MessageCountResult;

/**
 * 未读消息数：大于0时显示“我的”页消息红点，请求失败时隐藏
 */
class UnreadCountCallback implements ResultCallback {
    final AccountFragment accountFragment;

    UnreadCountCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getUnRead onSuccess : " + response.text);
        if (StringUtils.isEmpty(response.text)) return;
        try {
            MessageCountResult result = JSON.parseObject(response.text, MessageCountResult.class);
            if (result != null && result.code == 1) {
                // Example: results ["3"] give 3 and show the image. A non-numeric entry or an
                // empty list throws, lands in the catch and leaves the image unchanged.
                int count = Integer.valueOf(result.results.get(0));
                accountFragment.messageCountImage.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getUnRead onFailed >>>>> ");
        accountFragment.messageCountImage.setVisibility(View.GONE);
    }
}
