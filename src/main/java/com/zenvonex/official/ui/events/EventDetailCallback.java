/*
 * Fills EventDetailActivity from the event-detail reply. On code 1 it stores the first result as
 * detailInfo, sets the name and address, and rebuilds the field rows from showFields. It shows the
 * cancel layout only when isCancel is 1. Other codes close the dialog with the server message,
 * while empty text or a parse error closes it with a generic failure text. onFailed dismisses the
 * dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.events;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.EventDetailResult;
import com.zenvonex.official.view.EventDetailItem;

class EventDetailCallback implements ResultCallback {

	EventDetailCallback(EventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getEventDetail onSuccess >>>>> "+response.text);
		if(!StringUtils.isEmpty(response.text)){
			try {
				EventDetailResult result = JSON.parseObject(response.text, EventDetailResult.class);
				switch (result.code) {
				case 1:
					// An empty results list throws here and ends in the generic failure message
					// through the catch.
					activity.detailInfo = result.results.get(0);
					activity.nameView.setText(activity.detailInfo.activityName);
					// detailLayout is cleared before rows are added, so a reload after a cancel
					// shows a single set of rows.
					activity.detailLayout.removeAllViews();
					// Adds one EventDetailItem per showFields entry, in list order.
					for(int i=0; i<activity.detailInfo.showFields.size(); i++){
						EventDetailItem item = new EventDetailItem(activity.getApplicationContext());
					    item.setName(activity.detailInfo.showFields.get(i));
					    activity.detailLayout.addView(item);
					}
					activity.addressView.setText(activity.detailInfo.orgAddress);
					// Any value other than 1 sets the layout to GONE, so it takes no space.
					if(activity.detailInfo.isCancel == 1){
					  activity.cancelLayout.setVisibility(View.VISIBLE);
					}else{
					  activity.cancelLayout.setVisibility(View.GONE);
					}
					activity.dismissDialog();
					break;
					
				default:
					activity.dismissDialog(result.message);
					break;
				}
				// Returning here skips the generic failure message below.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getEventDetail onFailed : ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}

	final EventDetailActivity activity;

}
