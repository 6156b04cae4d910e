/*
 * Takes a time-slot result from the server and opens the time-slot dialog with it. A code 1 reply
 * fills the slots, shows the dialog and then clears the loading state. Codes 2 and 3 call
 * getSessionId and gotoLogin, and any other code passes the server message to dismissDialog.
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

class DentalSchedulingCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	DentalSchedulingCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("getDentalScheduling onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				ProductChikeTimeResult productChikeTimeResult = JSON.parseObject(
				        netResponse.text,
				        ProductChikeTimeResult.class);
				switch (productChikeTimeResult.code)
				{
					case 1:
						// The slots are filled before showTimeSlotDialog runs, so the dialog opens
						// with the fetched entries.
						activity.fillTimeSlots(productChikeTimeResult.results);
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
						activity.dismissDialog(productChikeTimeResult.message);
						return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Reached only on a blank body or a thrown exception, since each switch branch returns.
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("getDentalScheduling onFailed");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
