/*
 * Handles the reply to a cancellation sent with a chosen reason. Code 1 shows the cancel-success
 * toast and reloads the order detail. Codes 2 and 3 call getSessionId and gotoLogin, and other
 * codes pass the server's message to dismissDialog. A blank body or a parse failure shows the
 * generic failure text.
 */
package com.zenvonex.official.ui.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class SendCancelReasonCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	SendCancelReasonCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("sendCancelReason onSuccess : " + netResponse.text);
		
		if (!TextUtils.isEmpty(netResponse.text))
		{
			BaseAppResult baseAppResult;
			// Only parsing sits inside the try. Unlike the other reply callbacks here, an
			// exception thrown by the activity calls in the switch is not caught.
			try
			{
				baseAppResult = JSON
				        .parseObject(netResponse.text,
				                BaseAppResult.class);
			}
			catch (Exception e)
			{
				LogUtils.e("sendCancelReason parse error : " + e.getMessage());
				activity.dismissDialog(activity
				        .getString(R.string.msg_operate_failed));
				return;
			}
			switch (baseAppResult.code)
			{
				case 1:
					ToastUtil
					        .show(
					                activity.getApplicationContext(),
					                activity.getString(R.string.order_detail_toast_cancle_success));
					activity.loadOrderDetail();
					break;
				case 2:
					activity.getSessionId();
					break;
				case 3:
					activity.gotoLogin();
					break;
				default:
					activity.dismissDialog(baseAppResult.message);
					break;
			}
		}
		else
		{
			// A blank body ends here without a log line, while a parse error logs its message
			// first.
			activity.dismissDialog(activity
			        .getString(R.string.msg_operate_failed));
		}
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("sendCancelReason onFailed : ");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
