/*
 * Handles the scheduling-times reply for OrderListActivity. On code 1 it stores the returned time
 * entries through fillChikeInfos, opens the time-slot dialog and closes the loading dialog. Code 2
 * refreshes the session, code 3 goes to login, and other codes show the server message. Replies
 * with no usable body end in the generic failure message, and network errors are toasted through
 * the application context.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductChikeTimeResult;

class OrderDentalSchedulingCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderDentalSchedulingCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getDentalScheduling onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				ProductChikeTimeResult result =
						JSON.parseObject(response.text, ProductChikeTimeResult.class);
				switch (result.code) {
					case 1:
						// Entries are stored before the dialog opens, and the loading dialog is
						// dismissed last.
						activity.fillChikeInfos(result.results);
						activity.showTimeSlotDialog();
						activity.dismissDialog();
						return;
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
		LogUtils.e("getDentalScheduling onFailed");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
