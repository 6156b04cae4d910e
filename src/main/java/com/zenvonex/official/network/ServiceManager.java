/*
 * Holds the single app-wide Volley RequestQueue, backed by OkHttpStack. init must run before
 * RequestManager sends anything. Until then getRequestQueue returns null, and doRequest fails each
 * request at once.
 */
package com.zenvonex.official.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenvonex.basic.http.OkHttpStack;

/**
 * 网络服务管理：应用启动时创建全局的Volley请求队列，供RequestManager使用
 */
public class ServiceManager {
	private static volatile ServiceManager instance;

	private RequestQueue requestQueue;

	private ServiceManager() {
	}

	public static ServiceManager getInstance() {
		if (instance == null) {
			synchronized (ServiceManager.class) {
				if (instance == null) {
					instance = new ServiceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 只在第一次调用时创建请求队列
	 */
	public synchronized void init(Context context) {
		if (requestQueue == null) {
			// Uses the application context, so the long-lived queue does not keep a passed-in
			// activity alive.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack());
		}
	}

	/**
	 * init之前为null
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
