/*
 * Handles the product combo detail response for ComboDetailActivity. Code 1 passes the first
 * result to refreshView and closes the dialog, and every other code closes the dialog with the
 * server message. Unlike ComboDetailCallback it has no session or login branch. Empty bodies,
 * parse errors or an empty results list end with the generic failure text, and network errors
 * close the dialog and show a toast.
 */
package com.zenvonex.official.ui.appointment.physical;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductComboDetailResult;

/**
 * 体检套餐具体明细回调
 *
 */
class ProductComboDetailCallback implements ResultCallback {
	final ComboDetailActivity activity;
	ProductComboDetailCallback(ComboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getProductComboDetail onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				ProductComboDetailResult result = JSON.parseObject(response.text, ProductComboDetailResult.class);
				switch (result.code) {
					case 1: {
						activity.refreshView(result.results.get(0));
						activity.dismissDialog();
					}
					return;
					default:
						activity.dismissDialog(result.message);
						return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only when the body is empty or handling threw.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getProductComboDetail onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
