/*
 * Parses the message list reply and routes on its code. Code 1 hands the first result's page
 * records to the activity, 2 asks for a new session id and 3 sends the user to login. Any other
 * code closes the dialog with the server message.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MessageListResult;

/**
 * 定义消息列表返回封包
 *
 */
class MessageListCallback implements ResultCallback{
	final MessageActivity activity;

	MessageListCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getMessageList onSuccess : " + response.text);
		if(!StringUtils.isEmpty(response.text)){
			MessageListResult result = null;
			try {
				result = JSON.parseObject(response.text, MessageListResult.class);
				switch (result.code) {
					case 1: // 操作成功
						// Only results[0] is read; its pageRecord holds the requested page of
						// messages.
						activity.getDataSuccess(result.results.get(0).pageRecord);
						return;
					case 2: // 会话ID失效
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						break;
				}
				activity.dismissDialog(result.message);
				return ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the reply text is empty or parsing throws, and shows the generic failure
		// text.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getMessageList onFailed");
		activity.dismissDialog();
		activity.handleError(error);
	}
}
