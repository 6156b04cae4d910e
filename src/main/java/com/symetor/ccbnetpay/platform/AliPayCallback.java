/*
 * Hands a non-empty HTTP response body to Platform.openAliPay. A null or empty body, or a request
 * exception, instead shows the same failure dialog through the platform.
 */
package com.symetor.ccbnetpay.platform;

import android.text.TextUtils;

import com.symetor.ccbnetpay.c.HttpClient.HttpCallback;
import com.symetor.ccbnetpay.c.Logger;

class AliPayCallback implements HttpCallback {

	final Platform platform;

	AliPayCallback(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void success(String result) {
		Logger.d("---SDK4AL请求结果---" + result);

		// TextUtils.isEmpty treats null and "" alike, so either one stops here before openAliPay
		// is reached.
		if (TextUtils.isEmpty(result)) {
			Logger.i("---跳转支付宝支付页面失败---", result);

			platform.onSendMsgDialog(1,
					"跳转支付宝支付页面失败\n参考码:SDK4AL.\"\"");

			return;
		}

		platform.openAliPay(result);
	}

	@Override
	public void failed(Exception e) {
		Logger.d("---SDK4AL请求异常---" + e.getMessage());

		platform.onSendMsgDialog(1,
				"跳转支付宝支付页面失败\n参考码:SDK4AL.\"\"");
	}
}
