/*
 * Turns the server's reply to a card-binding request into a call back on BindValuableCardActivity.
 * The parsed result code picks success, a session refresh or a login redirect. Any other code
 * shows the server's message. An empty body, a null parse or a parse exception falls through to
 * the generic failure text.
 */
package com.zenvonex.official.ui.valuablecard;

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
 * 储值卡绑定请求回调
 */
class BindCardCallback implements ResultCallback {
	final BindValuableCardActivity activity;

	BindCardCallback(BindValuableCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("bindValueCard onSuccess >>>>> " + response.text);

		if (!StringUtils.isEmpty(response.text)) {
			try {
				BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
				if (result != null) {
					switch (result.code) {
					// 操作成功
						case 1:
							activity.onBindSuccess();
							return;
						// session失效，需要重新获取sessionId
						case 2:
							activity.getSessionId();
							return;
						// 需要重新登录
						case 3:
							activity.gotoLogin();
							return;
					}
					// Codes other than 1, 2 and 3 close the dialog with the server's own message.
					// The return keeps the generic text below for empty or unparseable replies
					// only.
					activity.dismissDialog(result.message);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("bindValueCard onFailed >>>>> " + error.toString());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
