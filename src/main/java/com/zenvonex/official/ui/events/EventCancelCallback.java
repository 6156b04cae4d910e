/*
 * Handles the reply to cancelling an event sign-up from EventDetailActivity. Code 1 marks the
 * activity cancelled, closes the dialog with the server message and reloads the detail. Code 2
 * asks for a new session id, code 3 goes to login, and other codes close the dialog with the
 * server message. Empty text or a parse failure falls through to a generic operation-failed
 * message.
 */
package com.zenvonex.official.ui.events;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseOperateResult;

class EventCancelCallback implements ResultCallback {

	EventCancelCallback(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("eventCancle onSuccess >>>>> "+response.text);
		if(!StringUtils.isEmpty(response.text)){
			try {
				BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
				switch (result.code) {
				case 1:
					// cancelled later decides the result code sent back when the detail page
					// closes: 0 after a cancel, 1 otherwise.
					activity.cancelled = true;
					activity.dismissDialog(result.message);
					activity.getEventDetail();
					break;
					
				case 2:
					activity.getSessionId();
					break;
					
				case 3:
					activity.gotoLogin();
					break;
					
				default:
					activity.dismissDialog(result.message);
					break;
				}
				// Returning here skips the generic failure message. That message is reached only
				// on empty text or an exception.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("eventCancle onFailed : ");
		activity.dismissDialog();
		 ToastUtil.showNetError(activity.getApplicationContext(),
		 error);
	}

	final EventDetailActivity activity;

}
