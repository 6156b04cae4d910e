/*
 * Handles the combo detail response for ComboDetailActivity. A parsed code 1 passes the first
 * result to refreshView and closes the dialog, code 2 calls getSessionId, code 3 calls gotoLogin,
 * and other codes close the dialog with the server message. Empty bodies, parse errors or an empty
 * results list end with the generic failure message, and network errors close the dialog and show
 * a toast.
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
import com.zenvonex.official.entity.PmedComboDetailResult;

/**
 * 体检套餐具体明细回调
 *
 */
class ComboDetailCallback implements ResultCallback {
	final ComboDetailActivity activity;
	ComboDetailCallback(ComboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getBookComboDetail onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
				switch (result.code) {
					case 1: {
						activity.refreshView(result.results.get(0));
						activity.dismissDialog();
					}
					return;
					// Codes 2 and 3 leave the progress dialog open as far as this callback is
					// concerned.
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						activity.dismissDialog(result.message);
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
		LogUtils.e("getBookComboDetail onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
