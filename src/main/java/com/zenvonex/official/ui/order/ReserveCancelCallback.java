/*
 * Handles the reply to a reservation cancel request with the same steps as OrderCancelCallback.
 * Code 1 shows the cancel-success toast and reloads the detail. Codes 2 and 3 call getSessionId
 * and gotoLogin, and other codes pass the server message to dismissDialog.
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

class ReserveCancelCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	ReserveCancelCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("reserveCancle onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				BaseAppResult baseAppResult = JSON.parseObject(
				        netResponse.text,
				        BaseAppResult.class);
				switch (baseAppResult.code)
				{
					case 1:
					{
						// The toast uses the application context, and this branch does not call
						// dismissDialog before the reload.
						ToastUtil
						        .show(
						                activity.getApplicationContext(),
						                activity.getString(R.string.order_detail_toast_cancle_success));
						
						activity.loadOrderDetail();
						
						return;
					}
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						activity.dismissDialog(baseAppResult.message);
						return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Every branch returns, so only a blank body or an exception from parsing or handling
		// lands on this generic failure text.
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("reserveCancle onFailed");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
