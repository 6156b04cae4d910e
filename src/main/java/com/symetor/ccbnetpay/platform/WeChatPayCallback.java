/*
 * Sends a non-empty response body on to Platform.openWeChatPay. A blank response is logged and
 * then shows a failure dialog, the same dialog a request exception raises.
 */
package com.symetor.ccbnetpay.platform;

import android.text.TextUtils;

import com.symetor.ccbnetpay.c.HttpClient.HttpCallback;
import com.symetor.ccbnetpay.c.Logger;

class WeChatPayCallback implements HttpCallback {
	final Platform platform;

	WeChatPayCallback(Platform pf) {
		platform = pf;
	}

	@Override
	public void success(String result) {
		Logger.d("---SDK4WX请求结果---" + result);

		// A null body also counts as empty here, so openWeChatPay is never called with null.
		if (TextUtils.isEmpty(result)) {
			Logger.i("---跳转微信支付页面失败---", result);
			platform.onSendMsgDialog(1, "支付失败\n参考码:SDK4WX.\"\"");
			return;
		}

		platform.openWeChatPay(result);
	}

	@Override
	public void failed(Exception e) {
		Logger.d("---SDK4WX请求异常---" + e.getMessage());
		platform.onSendMsgDialog(1, "支付失败\n参考码:SDK4WX.\"\"");
	}
}
