/*
 * Receives a request's outcome, a NetResponse on success or a VolleyError on failure.
 */
package com.zenvonex.basic.http;

import com.android.volley.VolleyError;
import com.zenvonex.basic.net.response.NetResponse;

public interface ResultCallback {
	public void onSuccess(NetResponse response);
	public void onFailed(VolleyError errorInfo);
}
