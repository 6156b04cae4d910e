/*
 * Handles the save-invoice reply for InvoiceActivity. It hides the progress dialog, clears
 * submitting so the button works again, shows the server message and finishes the screen when the
 * code is 1.
 */
package com.zenvonex.official.ui.invoice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class SaveInvoiceCallback implements ResultCallback{
	final InvoiceActivity activity;
	SaveInvoiceCallback(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("saveInvoiceInfo sucess>>>>>>" + response.text);
		activity.getProgressDialog().hide();
		// Cleared before parsing, so even an unreadable reply allows another submit.
		activity.submitting = false;
		try {
			BaseAppResult expResult = JSON.parseObject(response.text, BaseAppResult.class);
			ToastUtil.show(activity.context, expResult.message);
			// Any code other than 1 leaves the form open with its input kept.
			if (expResult.code == 1) {
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("saveInvoiceInfo onHttpFailed>>>>>>" + error.getMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
		// A network failure also re-enables submitting.
		activity.submitting = false;
	}
}
