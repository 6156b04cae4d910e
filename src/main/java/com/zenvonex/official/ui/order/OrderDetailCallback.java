/*
 * Loads the full order detail, stores it on the activity and renders it. On code 1 it takes the
 * first result as orderDetailInfo and derives the local invoice PDF path from it. It then makes
 * the order and operation layouts visible, renders the detail and clears the loading state. Codes
 * 2 and 3 call getSessionId and gotoLogin, and other codes pass the server message to
 * dismissDialog.
 */
package com.zenvonex.official.ui.order;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderDetailResult;
import com.zenvonex.official.storage.FileCacheManager;

class OrderDetailCallback implements ResultCallback
{
	final OrderDetailActivity activity;
	
	OrderDetailCallback(OrderDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse netResponse)
	{
		LogUtils.e("getOrderDetail onSuccess >>>>> " + netResponse.text);
		
		if (!StringUtils.isEmpty(netResponse.text))
		{
			try
			{
				OrderDetailResult orderDetailResult = JSON.parseObject(
				        netResponse.text,
				        OrderDetailResult.class);
				switch (orderDetailResult.code)
				{
					case 1:
					{
						// A null or empty results list throws here and is caught below, so the
						// user gets the generic failure text and the layouts stay as they were.
						activity.orderDetailInfo = orderDetailResult.results
						        .get(0);
						
						// The file name carries the order number and the invoiceReopen value.
						// Order number A1 with invoiceReopen 2 gives the writeable path plus
						// /Invoice_A1_2.pdf; without invoice params the suffix is fixed at 1.
						if (null != activity.orderDetailInfo.orderInvoiceParams)
						{
							activity.pdfPath = FileCacheManager
							        .getWriteablePath(activity.activityContext)
							        + "/Invoice_"
							        + activity.orderDetailInfo.orderNum
							        + "_"
							        + activity.orderDetailInfo.orderInvoiceParams.invoiceReopen
							        + ".pdf";
						}
						else
						{
							activity.pdfPath = FileCacheManager
							        .getWriteablePath(activity.activityContext)
							        + "/Invoice_"
							        + activity.orderDetailInfo.orderNum
							        + "_1.pdf";
						}
						
						// The layouts are made visible on this success path, before rendering
						// fills them.
						activity.orderLayout.setVisibility(View.VISIBLE);
						activity.operateLayout.setVisibility(View.VISIBLE);
						
						activity
						        .renderOrderDetail(activity.orderDetailInfo);
						
						activity.dismissDialog();
						break;
					}
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(orderDetailResult.message);
						break;
				}
				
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
		LogUtils.e("getOrderDetail onFailed : ");
		
		activity.dismissDialog();
		ToastUtil.showNetError(
		        activity.getApplicationContext(),
		        volleyError);
	}
}
