/*
 * Loads the user's service tips into HomeFragment's marquee. On code 1 with results, each record
 * is appended to serviceInfos and its text to tipList. Code 1 with no results, or a network
 * failure, shows the time-of-day greeting instead. Other codes or parse errors leave the stopped,
 * empty marquee that refreshUserInfo set up.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.HomeServiceInfo;
import com.zenvonex.official.entity.HomeServiceList;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class ServiceInfoCallback implements HttpResponseListener {
	
	final HomeFragment owner;
	ServiceInfoCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.e(">>>getServiceInfo onSuccess : " + response.body);
		if(!StringUtil.isEmpty(response.body)){
			try {
				HomeServiceList list = JSON.parseObject(response.body, HomeServiceList.class);
				switch (list.code) {
				case 1:
					if(list.results != null && list.results.size() > 0){
						owner.serviceInfos.addAll(list.results);
						// Walks the whole serviceInfos list. Because refreshUserInfo cleared it
						// first, this yields exactly one tip per record, in the same order.
						for(HomeServiceInfo info : owner.serviceInfos){
							owner.tipList.add(info.info);
						}
						owner.tipMarquee.startWithList(owner.tipList);
					}else{
						// With no records, the greeting is shown. Its single item cannot pass
						// HomeFragment's position < serviceInfos.size() check, so tapping it
						// deletes nothing.
						owner.showTipText();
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
		LeafLogger.e("getServiceInfo onFailed");
		owner.showTipText();
	}
}
