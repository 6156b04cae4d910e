package com.zenvonex.official.network;

import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;

/**
 * 旧版网络请求回调：成功时返回HttpResponse（body为文本），失败时返回Volley的错误
 */
public interface HttpResponseListener {

	/**
	 * 请求成功
	 */
	void onSuccess(HttpResponse response);

	/**
	 * 请求失败（网络错误或服务器错误状态）
	 */
	void onFailed(VolleyError error);
}
