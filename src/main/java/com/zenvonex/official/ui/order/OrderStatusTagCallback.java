/*
 * Sets the text of OrderListActivity's status views from the status-tag reply, one string per
 * view, writing at most five. Code 2 refreshes the session, code 3 goes to login, and other codes
 * toast the server message. An empty body or an exception closes the dialog with the generic
 * failure message.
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
import com.zenvonex.official.entity.BaseOperateResult;

class OrderStatusTagCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderStatusTagCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getOrderStatusTag onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				BaseOperateResult result =
						JSON.parseObject(response.text, BaseOperateResult.class);
				switch (result.code) {
					case 1:
						if (result.results != null) {
							// The bound is the smaller of the list size and 5. Seven tags fill
							// views 0 to 4 and the rest are ignored; three tags fill views 0 to 2
							// and leave views 3 and 4 with their previous text.
							for (int i = 0; i < (result.results.size() < 5 ? result.results.size() : 5); i++) {
								activity.statusViews.get(i).setText(result.results.get(i));
							}
						}
						return;
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						ToastUtil.show(activity.context, result.message);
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
		LogUtils.e("getOrderStatusTag onFailed >>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.context, error);
	}
}
