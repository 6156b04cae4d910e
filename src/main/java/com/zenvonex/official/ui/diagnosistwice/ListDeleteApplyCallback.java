/*
 * Handles the server reply to a delete-application request for DiagnosisListActivity. It parses
 * the text into a BaseAppResult and turns its code into a reload with a success message, a session
 * refresh, a jump to login, or an error message on the activity.
 */
package com.zenvonex.official.ui.diagnosistwice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class ListDeleteApplyCallback implements ResultCallback {
	final DiagnosisListActivity activity;

	ListDeleteApplyCallback(DiagnosisListActivity vDiagnosisListActivity) {
		activity = vDiagnosisListActivity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("deleteApply onSuccess >>>>> " + response.text);
		BaseAppResult appResult = null;
		if (!StringUtils.isEmpty(response.text)) {
			try {
				appResult = JSON.parseObject(response.text,
						BaseAppResult.class);
				if (null != appResult) {
					// Code 1 reloads with the delete-success text, 2 calls getSessionId, 3 calls
					// gotoLogin, and any other code shows the server's message. A parsed result
					// always returns after the switch, so the generic failure below covers only
					// empty text, a null parse or an exception.
					switch (appResult.code) {
					case 1:
						activity.showMessageAndReload(activity
								.getString(R.string.order_list_delete_toast_success));
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(appResult.message);
						break;
					}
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
		// A transport failure closes the dialog and shows a network-error toast for the Volley
		// error.
		LogUtils.e("deleteApply onSuccess >>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
