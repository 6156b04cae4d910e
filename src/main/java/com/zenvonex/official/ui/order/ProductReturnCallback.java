/*
 * Handles the reply to a product return request. Code 1 reloads the order detail, then passes the
 * return-success text to dismissDialog. Codes 2 and 3 call getSessionId and gotoLogin, and any
 * other code passes the server's message to dismissDialog.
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

class ProductReturnCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	ProductReturnCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("productReturn onSuccess >>>>> " + netResponse.text);
		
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
						// The reload starts before dismissDialog, the reverse of the order in
						// ChangeDateCallback.
						activity.loadOrderDetail();
						
						activity
						        .dismissDialog(activity
						                .getString(R.string.order_detail_toast_sales_return));
						return;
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
		
		// Each branch returns, so this generic failure text appears only for a blank body or an
		// exception thrown while parsing or handling the reply.
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("productReturn onFailed");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
