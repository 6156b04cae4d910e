/*
 * Handles the banner request's reply by parsing the body as an AvertList. Only code 1 counts as
 * success, and then any results are appended to the fragment's bannerList before the banner is
 * notified. Failures and parse errors are only logged.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.AvertList;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

class BannerCallback implements HttpResponseListener {
	
	final HomeFragment owner;
	BannerCallback(HomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.d("getBannerAvert sucess>>>>>>" + response.body);
		try{
			AvertList list = JSON.parseObject(response.body, AvertList.class);
			if(list != null && list.code == 1){
				if(list.results != null && list.results.size() > 0){
					// Appends rather than replaces, so each successful reply adds its adverts
					// after those already in the list.
					owner.bannerList.addAll(list.results);
				}
				owner.banner.notifyDataSetChanged();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.d("getBannerAvert onHttpFailed>>>>>>" + error.getMessage());
	}
}
