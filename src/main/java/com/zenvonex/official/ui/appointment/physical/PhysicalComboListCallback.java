/*
 * Handles the reply to the combo-list request for PhysicalCardComboListActivity. It parses the
 * JSON body into a PmedTijianComboListResult and acts on its code. Code 1 refreshes the activity's
 * combo list. Code 2 hands off to getSessionId and code 3 to gotoLogin. A network failure
 * dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.appointment.physical;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedTijianComboListResult;

/**
 * Every code in a parsed reply counts as handled; an unknown code shows the server message. Only
 * an empty body or a parse or handling exception leaves success false and shows the generic
 * failure message.
 */
class PhysicalComboListCallback implements ResultCallback {
	final PhysicalCardComboListActivity activity;

	PhysicalComboListCallback(PhysicalCardComboListActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(NetResponse response) {
		LogUtils.e("getComboList onSuccess >>>>> " + response.text);
		boolean success = false;
		if (!StringUtils.isEmpty(response.text)) {
			try {
				PmedTijianComboListResult result = JSON.parseObject(response.text, PmedTijianComboListResult.class);
				// The default branch is written first but only runs for codes other than 1, 2 and
				// 3.
				switch (result.code) {
					default:
						activity.dismissDialog(result.message);
						success = true;
						break;
					case 1:
						// Clearing first makes the fetched results replace the old list rather
						// than append to it, and the view is notified only after both steps.
						activity.comboList.clear();
						activity.comboList.addAll(result.results);
						activity.listView.notifyDataSetChanged();
						activity.dismissDialog();
						success = true;
						break;
					case 2:
						// Codes 2 and 3 leave the dialog open here; this callback does not dismiss
						// it for them.
						activity.getSessionId();
						success = true;
						break;
					case 3:
						activity.gotoLogin();
						success = true;
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!success) {
			activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
		}
	}

	public void onFailed(VolleyError error) {
		LogUtils.e("getComboList onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
