/*
 * Handles the reply to the value-card and coupon query sent by
 * GeneProductSettlementActivity.getCardAndCouponsInfo, parsing the body with fastjson and
 * dispatching on its code. Code 1 fills in the counts. Code 2 asks the activity for a new session
 * id, after which onSessionIdSuccess resends the query. Code 3 opens login, and any other code
 * shows the server's message. An empty body, a null parse or a thrown exception falls through to
 * the generic failure message.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 获取储值卡与优惠券回调
 * 
 */
class CardAndCouponsCallback implements HttpResponseListener{
	
	final GeneProductSettlementActivity activity;
	
	CardAndCouponsCallback(final GeneProductSettlementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("getCardAndCouponsInfo onSuccess >>>>> " + response.body);
		if(!StringUtil.isEmpty(response.body)){
			try {
				SettlementCardAndCouponsResult cardAndCouponsResult = JSON.parseObject(response.body, SettlementCardAndCouponsResult.class);
				if(cardAndCouponsResult != null){
					switch (cardAndCouponsResult.code) {
					case 1:
						activity.showCardAndCouponsInfo(cardAndCouponsResult);
						// Every case returns, so the generic dismissal after the try block runs
						// only when the reply was not handled.
						return;
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						activity.dismissDialog(cardAndCouponsResult.message);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getCardAndCouponsInfo onFailed >>>>> " + error.toString());
		activity.dismissDialog();
		// The dialog is dismissed first, and the network error toast is shown afterwards.
		ToastUtil.showNetError(activity.getApplicationContext(), error);	
	}

}
