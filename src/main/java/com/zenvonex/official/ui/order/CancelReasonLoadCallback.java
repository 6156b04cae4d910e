/*
 * Receives the list of cancel reasons from the server and picks the next dialog: a reason picker
 * when the list has entries, otherwise a plain cancel confirmation. Code 2 calls getSessionId,
 * code 3 calls gotoLogin, and other codes pass the server message to dismissDialog. A blank body
 * or a parse failure also falls back to the plain confirmation, so the user can still cancel.
 */
package com.zenvonex.official.ui.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CancelReasonList;

class CancelReasonLoadCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	CancelReasonLoadCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("getCancleReason onSuccess : " + netResponse.text);
		
		if (!TextUtils.isEmpty(netResponse.text))
		{
			try
			{
				CancelReasonList reasonList = JSON
				        .parseObject(netResponse.text,
				                CancelReasonList.class);
				switch (reasonList.code)
				{
					// The loading state is cleared before either dialog opens.
					case 1:
						activity.dismissDialog();

						if (reasonList != null
						        && reasonList.results.size() > 0)
						{
							activity.showCancelReasonDialog(reasonList.results);
						}
						else
						{
							// An empty reason list leads to the same plain confirmation as a
							// failed load.
							activity.showCancelConfirmDialog();
						}
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(reasonList.message);
						break;
				}
			}
			catch (Exception e)
			{
				activity.dismissDialog();
				activity.showCancelConfirmDialog();
			}
		}
		else
		{
			activity.dismissDialog();
			activity.showCancelConfirmDialog();
		}
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("getCancleReason onFailed : ");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
