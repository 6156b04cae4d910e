/*
 * Builds OrderListActivity's recommendation rows from the recommend-list reply. Code 1 replaces
 * the contents of emptyRecommendLayout with one RecommendListItem per DentistryInfo. Each row gets
 * a RecommendItemClickListener holding this callback, so the click can reach the activity's
 * context. Codes 2 and 3 refresh the session or go to login, and other codes only toast the server
 * message.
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
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.RecommendListResult;
import com.zenvonex.official.view.RecommendListItem;

class OrderRecommendListCallback implements ResultCallback {
	final OrderListActivity activity;

	OrderRecommendListCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getRecommendList onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				RecommendListResult result =
						JSON.parseObject(response.text, RecommendListResult.class);
				switch (result.code) {
					case 1:
						if (result.results != null) {
							// Removing first makes a repeat reply replace the rows. Null results
							// skip this block and keep the old rows, while an empty list leaves
							// the layout empty.
							activity.emptyRecommendLayout.removeAllViews();
							for (int i = 0; i < result.results.size(); i++) {
								final DentistryInfo info = result.results.get(i);
								RecommendListItem recLayout = new RecommendListItem(activity.context);
								recLayout.setRecommendData(info);
								recLayout.setOnClickListener(new RecommendItemClickListener(this, info));
								activity.emptyRecommendLayout.addView(recLayout);
							}
						}
						return;
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
					default:
						// This branch does not dismiss the dialog, unlike the generic failure path
						// after the try.
						ToastUtil.show(activity.context, result.message);
						return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getRecommendList onFailed >>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.context, error);
	}
}
