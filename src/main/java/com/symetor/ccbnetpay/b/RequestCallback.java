package com.symetor.ccbnetpay.b;

import java.util.Map;

/**
 * 结果回调
 */
public interface RequestCallback {
	/**
	 * 成功回调
	 */
	void onSuccess(Map<String, String> resultMap);

	/**
	 * 失败回调
	 */
	void onFailed(String message);
}
