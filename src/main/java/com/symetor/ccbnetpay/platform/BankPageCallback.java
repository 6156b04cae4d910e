/*
 * Passes a non-empty bank-page response to the host's loadPayPage. An empty or null body, or any
 * request exception, shows one shared failure dialog instead, so loadPayPage never gets blank
 * input.
 */
package com.symetor.ccbnetpay.platform;

import android.text.TextUtils;

import com.symetor.ccbnetpay.c.HttpClient.HttpCallback;
import com.symetor.ccbnetpay.c.Logger;

class BankPageCallback implements HttpCallback {
	final PaymentHost callback;

	BankPageCallback(PaymentHost host) {
		callback = host;
	}

	@Override
	public void success(String result) {

		Logger.d("---SDK001请求结果---" + result);

		if (TextUtils.isEmpty(result)) {
			callback.onSendMsgDialog(1,
					"建行支付页面加载失败\n参考码:SDK001.\"\"");
			return;
		}

		callback.loadPayPage(result);
	}

	@Override
	public void failed(Exception e) {
		Logger.d("---SDK001请求异常---", e.getLocalizedMessage());
		callback.onSendMsgDialog(1,
				"建行支付页面加载失败\n参考码:SDK001.\"\"");
	}
}
