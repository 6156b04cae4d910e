/*
 * Handles the server reply to a change of booking date. Code 1 passes the success text to
 * dismissDialog and reloads the order detail so the new date shows. Codes 2 and 3 call
 * getSessionId and gotoLogin, and other codes pass the server message on.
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

class ChangeDateCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	ChangeDateCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("changeDate onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				BaseAppResult baseAppResult = JSON.parseObject(
				        netResponse.text,
				        BaseAppResult.class);
				switch (baseAppResult.code)
				{
					// Every branch returns, so the failure message at the end is reached only on a
					// blank body or an exception during parsing or handling.
					case 1:
					{
						activity
						        .dismissDialog(activity
						                .getString(R.string.order_detail_toast_change_date_success));
						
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
		
		// For example, a body that is plain text rather than JSON makes parseObject throw; the
		// stack trace is printed and the generic failure text is shown here.
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("changeDate onFailed");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
