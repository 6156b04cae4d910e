/*
 * Handles the reply to the unbundle request from ReportsInfoActivity. The dialog is hidden, the
 * body is parsed as a BaseAppResult, and its message is toasted whatever the code; only code 1
 * returns RESULT_OK and closes the screen. Parse failures and HTTP failures both end in a
 * network-error toast.
 */
package com.zenvonex.official.ui.reports;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

//ReportsInfoActivity
class UnbundleReportCallback implements ResultCallback {
	
	final ReportsInfoActivity activity;

	UnbundleReportCallback(ReportsInfoActivity reportInfo){
		this.activity = reportInfo;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("unbundleReport sucess>>>>>>"+response.text);
		activity.getProgressDialog().hide();
		try {
			BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
			ToastUtil.show(activity.context, result.message);
			if (result.code == 1) {
				Intent intent = new Intent();
				// The empty Intent carries no data; RESULT_OK alone signals that the unbundle
				// succeeded.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		} catch (Exception e) {
			// A null or unparseable body ends here; the progress dialog is hidden and a failure is shown.
			e.printStackTrace();
			activity.getProgressDialog().hide();
			// Wrapping the exception in ParseError lets the same network-error helper used by
			// onFailed report it.
			ToastUtil.showNetError(activity.getApplicationContext(), new ParseError(e));
		}
		
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("unbundleReport onHttpFailed>>>>>>"+error.getMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}

}
