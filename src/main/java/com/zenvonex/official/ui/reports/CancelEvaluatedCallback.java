/*
 * Handles the server reply to cancelling an evaluation from ReportsInfoActivity. The JSON body
 * becomes an EvaluationInfoResult whose code picks the action: 1 hides the evaluated section, 2
 * renews the session, 3 sends the user to login, and any other code shows the server message. A
 * network failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.reports;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.EvaluationInfoResult;

//ReportsInfoActivity
class CancelEvaluatedCallback implements ResultCallback {

	final ReportsInfoActivity activity;

	CancelEvaluatedCallback(ReportsInfoActivity reportInfo) {
		this.activity = reportInfo;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("cancelEvaluated sucess>>>>>>" + response.text);
		// Hidden before parsing so the dialog closes on every branch, including a null result.
		activity.getProgressDialog().hide();
		try {
			EvaluationInfoResult result = JSON.parseObject(response.text, EvaluationInfoResult.class);
			if (result != null) {
				switch (result.code) {
				case 1: // 成功
					if (activity.evaluatedLayout != null) {
						activity.evaluatedLayout.setVisibility(View.GONE);
					}
					break;
				case 2: // session过期
					activity.getSessionId();
					break;
				case 3: // 未登录
					activity.gotoLogin();
					break;
				default:
					activity.dismissDialog(result.message);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.getProgressDialog().hide();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("cancelEvaluated onHttpFailed>>>>>>" + error.getMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}

}
