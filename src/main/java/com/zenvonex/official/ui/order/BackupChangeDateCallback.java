/*
 * Handles the server reply to a change-date request sent from OrderListActivityBackupV3_0_0. The
 * parsed result code leads to a dialog dismissal with a message, a list reload, or a jump to
 * login. Every path closes the activity's dialog except the login path.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class BackupChangeDateCallback implements ResultCallback {
	final OrderListActivityBackupV3_0_0 activity;

	BackupChangeDateCallback(OrderListActivityBackupV3_0_0 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("changeDate onSuccess : " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				BaseAppResult result =
						JSON.parseObject(response.text, BaseAppResult.class);
				// Code 1 is success, code 3 sends the user to login, and any other code shows the
				// server's own message. Code 2 has no branch of its own here.
				switch (result.code) {
					case 1:
						activity.dismissDialog(activity.getString(R.string.order_detail_toast_change_date_success));
						//刷新接口
						activity.reloadCurrentList(true);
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
		// Reached only when the body is empty or when parsing or dispatch threw. All three cases
		// end with the same generic failure message.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("changeDate onFailed");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.context, error);
	}
}
