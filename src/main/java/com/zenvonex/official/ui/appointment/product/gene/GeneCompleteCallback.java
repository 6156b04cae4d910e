/*
 * Handles the reply to the gene order submission from GeneProductSettlementActivity.geneComplete,
 * parsing the body with fastjson. Code 1 passes the result to onGeneOrderSuccess. Code 2 obtains a
 * new session id so the submission is resent with fresh field values. Code 3 opens login, and any
 * other code shows the server message.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 基因检测支付回调
 * 
 */
class GeneCompleteCallback implements HttpResponseListener{
	
	final GeneProductSettlementActivity activity;
	
	GeneCompleteCallback(final GeneProductSettlementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("geneComplete onSuccess >>>>>> " + response.body);
		if (!StringUtil.isEmpty(response.body)) {
			try {
				TijianNocardSucessResult result = JSON.parseObject(
						response.body, TijianNocardSucessResult.class);
				if (result != null) {

					switch (result.code) {

					case 1:
						activity.onGeneOrderSuccess(result);
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(result.message);
						break;
					}
					// This return is reached for every parsed reply, so only an empty body, a null
					// parse or an exception shows the generic failure message. An exception thrown
					// inside onGeneOrderSuccess also ends up there.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("geneComplete onFailed >>>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
	
}
