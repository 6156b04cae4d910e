/*
 * Handles the reply to the request that deletes one message in MessageActivity, using the same
 * code scheme as clearing. Code 1 removes the entry from the activity's messages list and
 * refreshes listLayout, code 2 asks for a session id, code 3 opens login, and other codes show
 * msg_operate_failed. An empty body or a parse exception also ends in msg_operate_failed. An HTTP
 * failure dismisses the dialog and shows a network error.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * 删除消息回调。
 */
class DeleteMessageCallback implements ResultCallback {

    final MessageActivity activity;

    DeleteMessageCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("deleteMessage onSuccess : " + response.text);

        String text = response.text;

        if (!StringUtils.isEmpty(text)) {
            try {
                BaseAppResult result = JSON.parseObject(text,
                        BaseAppResult.class);
                switch (result.code) {
                case 1:
                    // The entry picked by activity.messageType is removed from the local list, so
                    // the screen updates without reloading the list from the server.
                    activity.messages.remove(activity.messageType);
                    activity.listLayout.notifyDataSetChanged();
                    activity.dismissDialog();
                    break;
                case 2:
                    activity.getSessionId();
                    break;
                case 3:
                    activity.gotoLogin();
                    break;
                default:
                    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                    break;
                }
                // Any parsed reply returns here; other codes show msg_operate_failed above. An empty body or a
                // parse exception falls through to msg_operate_failed.
                return;
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached only when the body is empty or parsing threw.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        // The log text says getMessageList even though this callback handles a delete, so search
        // for that text when tracing delete failures.
        LogUtils.e("getMessageList onFailed");

        activity.dismissDialog();

        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
