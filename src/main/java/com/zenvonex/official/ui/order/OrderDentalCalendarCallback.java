/*
 * Handles the dental-calendar reply for OrderListActivity. Code 1 hands the returned entries to
 * showCalendar, code 2 calls getSessionId, code 3 goes to login, and any other code closes the
 * dialog with the server message. An empty body or an exception ends with the generic failure
 * message; this includes a null result dereferenced by the switch.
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
import com.zenvonex.official.entity.CalendarListResult;

class OrderDentalCalendarCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderDentalCalendarCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("orderDentalCalendar onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				CalendarListResult result =
						JSON.parseObject(response.text, CalendarListResult.class);
				switch (result.code) {
					case 1:
						// This branch does not call dismissDialog itself.
						activity.showCalendar(result.results);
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
		LogUtils.e("orderDentalCalendar onFailed");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
