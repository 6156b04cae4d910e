/*
 * Turns an Alipay result string posted as a message into a call on the static payCallback held by
 * ProxyPayActivity, then closes that activity. Only messages whose what equals SDK_PAY_FLAG are
 * parsed, but every handled message, matched or not, ends the activity.
 */
package com.zenvonex.official.pay.proxy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.official.pay.alipay.AlipayResult;

/**
 * 接收支付宝的支付结果，回调后关闭支付中介页面
 */
class ProxyPayHandler extends Handler{
	final ProxyPayActivity activity;
	
	ProxyPayHandler(ProxyPayActivity act){
		this.activity =act;
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case SDK_PAY_FLAG: {
			// msg.obj is cast to String, so the sender must post the raw result text as the
			// message object.
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			String resultInfo = payResult.getResult();

			String resultStatus = payResult.getResultStatus();
	         // 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				ProxyPayActivity.payCallback.onPaySuccess("\u652f\u4ed8\u6210\u529f");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// Status 8000 goes to onPayFailed, not onPaySuccess.
				ProxyPayActivity.payCallback.onPayFailed("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
			} else if (TextUtils.equals(resultStatus, "6001")) {
				//用户取消视为取消支付
				ProxyPayActivity.payCallback.onPayCancel("\u672c\u6b21\u652f\u4ed8\u5df2\u88ab\u53d6\u6d88");
			} else {
				// 其他值判断为支付失败
				ProxyPayActivity.payCallback.onPayFailed("\u652f\u4ed8\u5931\u8d25");
				
			}
			break;
		}
		}
		activity.finish();
	}
	
	private static final int SDK_PAY_FLAG = 1;
}
