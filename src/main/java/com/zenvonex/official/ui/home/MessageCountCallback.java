/*
 * Shows or hides AccountFragment's unread-message badge from the reply's first result. Only code 1
 * changes the badge. An empty body or a parse error leaves it as it was, and a network failure
 * hides it.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.MessageCountResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class MessageCountCallback implements HttpResponseListener {
	
	final AccountFragment owner;
	MessageCountCallback(AccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.e("getUnRead onSuccess : " + response.body);
		if(!StringUtil.isEmpty(response.body)){
			try {
				MessageCountResult result = JSON.parseObject(response.body, MessageCountResult.class);
				switch (result.code) {
				case 1:
					// The first result is read as an integer. "3" shows the badge and "0" hides
					// it. A non-numeric value or an empty list throws, which the catch below
					// absorbs, leaving the badge unchanged.
					int count = Integer.valueOf(result.results.get(0));
					if (count > 0) {
						owner.messageCountImage.setVisibility(View.VISIBLE);
					} else {
						owner.messageCountImage.setVisibility(View.GONE);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		owner.messageCountImage.setVisibility(View.GONE);
	}
}
