/*
 * Bridges Volley's success listener to ResultCallback: response text, when present, is appended to
 * the log first, then onSuccess always receives the response, even a null one.
 */
package com.zenvonex.basic.http;

import com.android.volley.Response;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;

class ResponseHandler implements Response.Listener<NetResponse> {
	final ResultCallback callback;
	final RequestManager request;

	ResponseHandler(RequestManager request, ResultCallback callback){
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onResponse(NetResponse response) {
		if (response != null && response.text != null)
			LogUtils.appendResp(response.text.toString());
		this.callback.onSuccess(response);
	}

}
