/*
 * Fetches the order's shipping status and shows the first entry. On code 1 it writes that entry's
 * status description into logisticsView and keeps the entry in the activity's logisticsInfo. Codes
 * 2 and 3 call getSessionId and gotoLogin, and other codes pass the server message to
 * dismissDialog.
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
import com.zenvonex.official.entity.LogisticsResult;

class LogisticsInfoCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	LogisticsInfoCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("getLogisticsInfo onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				LogisticsResult logisticsResult = JSON
				        .parseObject(netResponse.text,
				                LogisticsResult.class);
				switch (logisticsResult.code)
				{
					case 1:
						// With a null or empty result list, the view and logisticsInfo keep their
						// previous values, but the loading state is still cleared.
						if (logisticsResult.results != null
						        && logisticsResult.results.size() > 0)
						{
							activity.logisticsView
							        .setText(logisticsResult.results.get(0).statusDescrption);
							activity.logisticsInfo = logisticsResult.results
							        .get(0);
						}
						
						activity.dismissDialog();
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(logisticsResult.message);
						break;
				}
				
				// Returning after the switch means the failure message below appears only for a
				// blank body or an exception, such as a parse error.
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		activity.dismissDialog(activity
		        .getString(R.string.msg_operate_failed));
	}
	
	@Override
	public void onFailed(VolleyError volleyError)
	{
		LogUtils.e("getLogisticsInfo onFailed : ");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
