/*
 * Forwards a non-empty version-check response to Platform.handleVersionCheckResult. A null or
 * empty body and a failed request both raise the same failure dialog, so the handler only receives
 * non-empty text from this callback.
 */
package com.symetor.ccbnetpay.platform;

import android.text.TextUtils;

import com.symetor.ccbnetpay.c.HttpClient.HttpCallback;
import com.symetor.ccbnetpay.c.Logger;

class VersionCheckCallback implements HttpCallback {
	final Platform platform;

	VersionCheckCallback(Platform pf) {
		platform = pf;
	}

	@Override
	public void success(String result) {

		Logger.d("---SJSF01请求结果---" + result);

		if (TextUtils.isEmpty(result)) {
			platform.onSendMsgDialog(1, "校验SDK版本有误\n参考码:SJSF01.\"\"");
			return;
		}

		platform.handleVersionCheckResult(result);
	}

	@Override
	public void failed(Exception e) {
		Logger.d("---SJSF01请求异常---" + e.getMessage());
		platform.onSendMsgDialog(1, "校验SDK版本有误\n参考码:SJSF01.\"\"");
	}
}
