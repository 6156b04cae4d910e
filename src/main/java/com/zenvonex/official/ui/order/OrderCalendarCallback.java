/*
 * Hands the calendar entries from the order-calendar reply to OrderListActivity.showCalendar when
 * the result code is 1. Every other outcome closes the dialog with the generic failure message: a
 * null parse result, codes 2 and 3, an empty body, or an exception.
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

class OrderCalendarCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderCalendarCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("orderCalendar onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				CalendarListResult result =
						JSON.parseObject(response.text, CalendarListResult.class);
				// The explicit null check sends a null parse result to the generic message without
				// going through an exception.
				if (result != null && result.code == 1) {
					activity.showCalendar(result.results);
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
		LogUtils.e("orderCalendar onFailed");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.context, error);
	}
}
