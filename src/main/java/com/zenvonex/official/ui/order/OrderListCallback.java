/*
 * Feeds one page of orders from the order-list reply into OrderListActivity. Paths end in
 * getDataSuccess, getDataEmpty or getDataFailed, except code 2, which only calls getSessionId. On
 * a pull-down refresh the existing orders are cleared before the result code is checked.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.OrderListResult;

class OrderListCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderListCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getOrderList onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				OrderListResult result =
						JSON.parseObject(response.text, OrderListResult.class);
				// Clearing happens right after parsing and before the code check, so a pull-down
				// that returns an error code still empties the list.
				if (activity.isPullDown) {
					activity.orders.clear();
					activity.adapter.notifyDataSetChanged();
				}
				switch (result.code) {
					case 1:
						// Data comes only from pageRecord of the first result. Null or empty
						// results, or an empty first pageRecord, count as empty; for example, one
						// result whose pageRecord holds 0 rows leads to getDataEmpty.
						if (result.results != null && result.results.size() > 0 && result.results.get(0).pageRecord.size() > 0) {
							activity.getDataSuccess(result.results.get(0).pageRecord);
						} else {
							activity.getDataEmpty();
						}
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						activity.getDataFailed();
						break;
					default:
						activity.getDataFailed();
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.getDataFailed();
			}
		} else {
			activity.getDataFailed();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getOrderList onFailed >>>>> ");
		ToastUtil.showNetError(activity.context, error);
		activity.getDataFailed();
	}
}
