/*
 * Legacy request entry point. doRequest wraps the params in a ByteArrayRequest, tags it with its
 * URL and adds it to the queue that ServiceManager creates. SuccessListener and FailedListener
 * adapt Volley's callbacks to HttpResponseListener. SuccessListener copies text, headers and bytes
 * from the NetResponse into an HttpResponse, and FailedListener passes the VolleyError through
 * unchanged. cancelAll works on the same queue and URL tags.
 */
package com.zenvonex.official.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvonex.basic.net.request.ByteArrayRequest;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

/**
 * 旧版网络请求入口：请求经ServiceManager的队列发出，结果以HttpResponse交给HttpResponseListener
 */
public class RequestManager {
	private static volatile RequestManager instance;

	/**
	 * Protected so HttpManager can subclass it. getInstance still builds and returns a plain
	 * RequestManager.
	 */
	protected RequestManager() {
	}

	public static RequestManager getInstance() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}

	/**
	 * @param method Volley的请求方式（0 GET，1 POST）
	 */
	public void doRequest(int method, String url, com.zenvonex.basic.http.RequestParams<?> params,
			final HttpResponseListener listener) {
		LeafLogger.d("request >>>>> " + url);
		RequestQueue queue = ServiceManager.getInstance().getRequestQueue();
		// The queue is null until ServiceManager.init runs, so the listener gets an immediate
		// failure instead of the request being dropped.
		if (queue == null) {
			listener.onFailed(new VolleyError("ServiceManager not initialized"));
			return;
		}
		ByteArrayRequest request = new ByteArrayRequest(method, url, params,
				new SuccessListener(listener), new FailedListener(listener));
		// Tagging with the URL lets cancelAll(url) cancel every pending request sent to that URL.
		request.setTag(url);
		queue.add(request);
	}

	/**
	 * 取消请求；tag为空时取消全部
	 */
	public void cancelAll(final Object tag) {
		RequestQueue queue = ServiceManager.getInstance().getRequestQueue();
		if (queue == null) {
			return;
		}
		// A null or empty-string tag cancels everything through a filter that accepts every
		// request.
		if (tag == null || "".equals(tag)) {
			queue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		} else {
			queue.cancelAll(tag);
		}
	}

	static class SuccessListener implements Response.Listener<NetResponse> {
		final HttpResponseListener listener;

		SuccessListener(HttpResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public void onResponse(NetResponse netResponse) {
			HttpResponse response = new HttpResponse();
			// A null NetResponse still reaches onSuccess, with an HttpResponse whose fields stay
			// null.
			if (netResponse != null) {
				response.body = netResponse.text;
				response.headers = netResponse.headers;
				// When data is null, it falls back to the text's bytes in the platform default
				// charset, so callers that decode rawBytes still get an array.
				response.rawBytes = netResponse.data != null ? netResponse.data
						: (netResponse.text != null ? netResponse.text.getBytes() : null);
			}
			LeafLogger.d("response >>>>> " + response.body);
			listener.onSuccess(response);
		}
	}

	static class FailedListener implements Response.ErrorListener {
		final HttpResponseListener listener;

		FailedListener(HttpResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			listener.onFailed(error);
		}
	}
}
