/*
 * Receives the reply to deleting a home service record, and logs both outcomes. The marquee entry
 * that HomeFragment removed before sending the request stays removed whatever the result.
 */
package com.zenvonex.official.ui.home;

import com.android.volley.VolleyError;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

class DeleteServiceCallback implements HttpResponseListener {
	
	final HomeFragment owner;
	DeleteServiceCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.e("deleteServiceInfo onSuccess >>>>> " + response.body);
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.e("deleteServiceInfo onFailed");
	}
}
