/*
 * Singleton that starts a payment. It keeps the caller's PayCallback and opens ProxyPayActivity
 * with the order and pay type as extras. The callback stays held until recycle clears it or a
 * later pay call replaces it.
 */
package com.zenvonex.official.pay;

import android.app.Activity;
import android.content.Intent;

import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.pay.proxy.ProxyPayActivity;

/**
 * 支付核心类
 * 
 * 
 */
public class PayManager {

	private static PayManager instance = null;
	private PayCallback callback = null;

	public static PayManager getInstance() {
		if (instance == null) {
			synchronized (PayManager.class) {
				if (instance == null) {
					instance = new PayManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Each call overwrites the stored callback, so only the most recent caller's callback is
	 * returned by getCallback.
	 */
	public void pay(Activity activity, String type, OrderEntity order, PayCallback callback) {
		this.callback = callback;
		Intent intent = new Intent(activity, ProxyPayActivity.class);
		intent.putExtra("OrderEntity", order);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	public PayCallback getCallback() {
		return callback;
	}
	
	/**
	 * 获取签名类型
	 * 
	 * @return
	 */
	public String getSignType() {
		// Returns a fixed RSA sign-type fragment.
		return "sign_type=\"RSA\"";
	}

	public void recycle() {
		this.callback = null;
	}
}
