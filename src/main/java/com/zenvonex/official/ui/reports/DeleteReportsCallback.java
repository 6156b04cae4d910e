/*
 * Handles the reply to deleting a report from ReportsFindActivity. Code 1 reloads the report list,
 * 2 renews the session, 3 opens login, and any other code shows the server message; each of these
 * returns at once.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

//ReportsFindActivity
class DeleteReportsCallback implements ResultCallback {

	final ReportsFindActivity activity;
	
	DeleteReportsCallback(ReportsFindActivity find){
		this.activity = find;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("deleteReports onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
				if (result != null) {
					switch (result.code) {
					case 1: // 成功
						activity.loadReports();
						return;
					case 2: // session过期
						activity.getSessionId();
						return;
					case 3: // 未登录
						activity.gotoLogin();
						return;
					default:
						activity.dismissDialog(result.message);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only for an empty body, a null parse result or a parse exception, each shown as
		// the generic operation-failed message.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("deleteReports onFailed >>>>> " + error.toString());
		// A transport failure closes the dialog and shows a network-error toast instead of the
		// generic message.
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);

	}

}
