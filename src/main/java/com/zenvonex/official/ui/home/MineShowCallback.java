/*
 * Fills AccountFragment's stored-value card and coupon section from the reply's first result. It
 * reveals both layouts, then sets the total money through subZeroAndDot and the coupon count as
 * text. The reply code is not checked; any non-null parsed result is used.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.MineShowInfo;
import com.zenvonex.official.entity.MineShowResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class MineShowCallback implements HttpResponseListener {
	
	final AccountFragment owner;
	MineShowCallback(AccountFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.e("getValuableCardAndCouponsInfo onSuccess : " + response.body);
		if(!StringUtil.isEmpty(response.body)){
			try{
				MineShowResult result = JSON.parseObject(response.body, MineShowResult.class);
				if(result!= null){
					// An empty or null results list throws here. The catch swallows it, so the
					// layouts keep their earlier visibility and text.
					MineShowInfo info = result.results.get(0);
					owner.cardLayout.setVisibility(View.VISIBLE);
					owner.couponLayout.setVisibility(View.VISIBLE);
					owner.cardValueText.setText(StringUtil.subZeroAndDot(String.valueOf(info.totalMoney)));
					owner.couponValueText.setText(String.valueOf(info.couponsNum));
				}
			}catch(Exception e){
				e.getMessage();
			}
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		// On failure the card and coupon views are left untouched.
		LeafLogger.e("getValuableCardAndCouponsInfo onFailed >>>>> " );
	}
}
