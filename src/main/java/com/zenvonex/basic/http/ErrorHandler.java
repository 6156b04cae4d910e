/*
 * Bridges Volley's error listener to ResultCallback: each VolleyError goes unchanged to onFailed
 * of the callback given at construction.
 */
package com.zenvonex.basic.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorHandler implements Response.ErrorListener {
    final ResultCallback callback;
    final RequestManager request;

    ErrorHandler(RequestManager request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.callback.onFailed(error);
    }
}
