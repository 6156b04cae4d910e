/*
 * Handles each page of the user's event list for EventsListActivity. On code 1 it advances pageNo,
 * clears items on a pull-down refresh, appends the page, and sets pull-up loading and the empty
 * view. Codes 2 and 3 renew the session or go to login, and other codes show the server message.
 * On every path, including exceptions and network failures, the pull indicator matching
 * refreshMode is closed.
 */
package com.zenvonex.official.ui.events;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ActivityInfos;
import com.zenvonex.official.entity.ActivityListInfo;

class EventListCallback implements ResultCallback {

	EventListCallback(EventsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getMyActivityList onSuccess >>>>> "+response.text);
		try {       
			ActivityInfos infos = JSON.parseObject(response.text,
					ActivityInfos.class);
			if (infos != null) {
				switch (infos.code) {
				case 1:
					if (infos.results != null && infos.results.size() > 0) {
						ActivityListInfo info = infos.results.get(0);
						// pageNo advances only when the results list is non-empty, so the next
						// pull-up asks for the following page. For example, after page 1 loads,
						// pageNo becomes 2.
						activity.pageNo++;
						// Only pull-down (mode 1) replaces the list. The first load (0) and
						// pull-up (2) append, and the reload in onActivityResult clears items
						// itself before requesting.
						if (activity.refreshMode == 1) {
							activity.items.clear();

						}
						activity.items.addAll(info.getPageRecord());
						activity.adapter.notifyDataSetChanged();
						// A page of fewer than 10 records is taken as the last one and turns
						// pull-up loading off. For example, 7 records disable it and 10 keep it
						// on.
						if (info.getPageRecord().size() < 10) {
							activity.pullListView.setPullLoadEnabled(false);
						} else {
							activity.pullListView.setPullLoadEnabled(true);
						}
						// The empty view depends on the total number of items, not on the size of
						// this page.
						if (activity.items.size() == 0) {
							activity.pullListView.setVisibility(View.GONE);
							activity.emptyLayout.setVisibility(View.VISIBLE);
						} else {
							activity.emptyLayout.setVisibility(View.GONE);
							activity.pullListView.setVisibility(View.VISIBLE);
						}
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
					activity.dismissDialog(infos.message);
					break;
				}

			}

			// Mode 0, the first load, has no pull indicator to close.
			if (activity.refreshMode == 1) {
				activity.pullListView.onPullDownRefreshComplete();
			} else if (activity.refreshMode == 2) {
				activity.pullListView.onPullUpRefreshComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
			if (activity.refreshMode == 1) {
				activity.pullListView.onPullDownRefreshComplete();
			} else if (activity.refreshMode == 2) {
				activity.pullListView.onPullUpRefreshComplete();
			}
		}

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getMyActivityList" + " onFailed >>>>> " + error.toString());
		activity.dismissDialog();
		ToastUtil.showNetError(activity, error);
		if (activity.refreshMode == 1) {
			activity.pullListView.onPullDownRefreshComplete();
		} else if (activity.refreshMode == 2) {
			activity.pullListView.onPullUpRefreshComplete();
		}
	}

	final EventsListActivity activity;

}
