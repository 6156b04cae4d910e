/*
 * Callback for the request that marks a message as read in MessageActivity. Both outcomes are only
 * logged, and neither the screen nor the activity state is changed.
 */
package com.zenvonex.official.ui.info;

import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;

/**
 * 读消息回调。
 */
class ReadMessageCallback implements ResultCallback {

    final MessageActivity activity;

    ReadMessageCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("readMessage onSuccess : " + response.text);

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("readMessage onFailed ");
    }
}
