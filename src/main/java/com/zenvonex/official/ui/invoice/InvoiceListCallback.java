/*
 * Applies one invoice list reply to InvoiceListActivity. refresh marks a pull-down or restart, and
 * pageIndex 0 marks a first page, which clears the list first. Each successful non-empty page
 * appends its records and increments pageIndex. A failure ends the pull animation and shows either
 * the full reload view, for a first non-refresh load, or a failure toast.
 */
package com.zenvonex.official.ui.invoice;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.InvoiceItemInfo;
import com.zenvonex.official.entity.InvoiceListResult;

import java.util.ArrayList;

class InvoiceListCallback implements ResultCallback{
	final InvoiceListActivity activity;
	final boolean refresh;
	
	InvoiceListCallback(InvoiceListActivity activity, boolean refresh) {
		this.activity= activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("getInvoiceList sucess>>>>>>" + response.text);
		activity.getProgressDialog().hide();
		activity.loadingLayout.setVisibility(View.GONE);
		
		// Clearing happens before parsing, so a failed first-page reply also leaves the list
		// empty.
		if (activity.pageIndex == 0) {
			activity.invoiceItems.clear();
			activity.adapter.notifyDataSetChanged();
		}
		
		try {
			InvoiceListResult expResult = JSON.parseObject(response.text, InvoiceListResult.class);
			if (null != expResult && expResult.code == 1) {
				ArrayList<InvoiceItemInfo> items = expResult.results.get(0).pageRecord;
				activity.invoiceItems.addAll(items);
				
				if (refresh) {
					activity.pullListView.onPullDownRefreshComplete();
					if (null == activity.invoiceItems || activity.invoiceItems.size() <= 0) {
						activity.adapter.notifyDataSetChanged();
						return;
					}
					activity.adapter.notifyDataSetChanged();
					// Incremented only after items were added. For example, after the first page
					// pageIndex is 1, and the next load asks for page 2.
					++activity.pageIndex;
				} else {
					if (activity.pageIndex == 0) {
						if (null == activity.invoiceItems || activity.invoiceItems.size() <= 0) {
						} else {
							activity.adapter.notifyDataSetChanged();
							++activity.pageIndex;
						}
					} else {
						activity.pullListView.onPullUpRefreshComplete();
						// An empty later page shows an all-loaded toast and keeps pageIndex, so
						// another pull-up repeats the same page request.
						if (null == items || items.size() <= 0) {
							ToastUtil.showListViewLoadOver(activity.context);
						} else {
							// This is the size after appending, for example 20 after 10 old and 10
							// new items; the list then scrolls toward that end.
							final int position = activity.invoiceItems.size();
							activity.adapter.notifyDataSetChanged();
							activity.listView.smoothScrollToPosition(position);
							++activity.pageIndex;
						}
					}
				}
			} else {
				// The server message is shown before the state-specific failure handling below.
				ToastUtil.show(activity.context, expResult.message);
				if (refresh) {
					activity.pullListView.onPullDownRefreshComplete();
					ToastUtil.showListViewLoadFailed(activity.context);
				} else {
					if (activity.pageIndex == 0) {
						activity.loadingHelper.onLoadingFailed(activity.handler);
					} else {
						ToastUtil.showListViewLoadFailed(activity.context);
					}
				}
			}
		} catch (Exception e) {
			// A parse failure gets the same handling as an error code, without the server message.
			e.printStackTrace();
			activity.getProgressDialog().hide();
			if (refresh) {
				activity.pullListView.onPullDownRefreshComplete();
				ToastUtil.showListViewLoadFailed(activity.context);
			} else {
				if (activity.pageIndex == 0) {
					activity.loadingHelper.onLoadingFailed(activity.handler);
				} else {
					ToastUtil.showListViewLoadFailed(activity.context);
				}
			}
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("getInvoiceList onHttpFailed>>>>>>" + error.getMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
		if (refresh) {
			activity.pullListView.onPullDownRefreshComplete();
			ToastUtil.showListViewLoadFailed(activity.context);
		} else {
			if (activity.pageIndex == 0) {
				activity.loadingHelper.onLoadingFailed(activity.handler);
			} else {
				// Only the later-page branch ends the pull-up animation here.
				activity.pullListView.onPullUpRefreshComplete();
				ToastUtil.showListViewLoadFailed(activity.context);
			}
		}
	}
}
