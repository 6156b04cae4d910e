/*
 * Handles the product detail reply for GeneProductDetailActivity. On code 1 it stores the first
 * result as the activity's productInfo, copies over the productCode from dentistryInfo when that
 * is set, and builds the header. Any other code shows the server message. An empty body, or any
 * exception during parsing or handling, ends in the generic failure message. Unlike the settlement
 * callbacks, it has no session or login branch.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductDetailResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 获取基因检测详情回调
 * 
 */
class GeneProductDetailCallback implements HttpResponseListener {
	
	final GeneProductDetailActivity activity;
	
	GeneProductDetailCallback(final GeneProductDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("getComboDetail onSuccess >>>>>> " + response.body);
		if(!StringUtil.isEmpty(response.body)){
			try {
				ProductDetailResult productDetailResult = JSON.parseObject(response.body, ProductDetailResult.class);
				if(productDetailResult != null && productDetailResult.code == 1){
					// Only the first result is used. An empty list throws here, is caught, and
					// ends in the generic failure message.
					activity.productInfo = productDetailResult.results.get(0);
					
					//设置预约流程的渠道
					if(!StringUtil.isEmpty(activity.dentistryInfo.productCode)){
						// The caller's channel code overrides the one returned by the server, so
						// the later booking steps carry the caller's channel.
						activity.productInfo.productCode = activity.dentistryInfo.productCode;
					}

					activity.initHeader(activity.productInfo);
				}else{
					activity.dismissDialog(productDetailResult.message);
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getComboDetail onFailed >>>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}

}
