/*
 * Takes a calendar list from the server and, on code 1, passes its results to openNewCalendar.
 * Codes 2 and 3 call getSessionId and gotoLogin, and other codes pass the server message to
 * dismissDialog. OrderDetailDentalCalendarCallback handles its reply with the same steps.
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

class OrderDetailCalendarCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	OrderDetailCalendarCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("orderCalendar onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				CalendarListResult calendarListResult = JSON.parseObject(
				        netResponse.text,
				        CalendarListResult.class);
				switch (calendarListResult.code)
				{
					case 1:
						// This path makes no dismissDialog call; the result list goes straight to
						// openNewCalendar.
						activity
						        .openNewCalendar(calendarListResult.results);
						return;
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						activity.dismissDialog(calendarListResult.message);
						return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Each switch branch returns, so only an empty body or an exception reaches this generic
		// failure text.
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("orderCalendar onFailed");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
