/*
 * Handles the physical settlement reply for PhysicalUpgradeActivity. Code 1 takes the first
 * result, lets applySettlementInfo fold it into the activity's settlementInfo, and opens
 * CommonSettlementActivity with it. Codes 2 and 3 go to getSessionId and gotoLogin. Any other code
 * shows the server message.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.PmedSettlementResult;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

class PhysicalSettlementCallback implements ResultCallback {
	final PhysicalUpgradeActivity activity;

	PhysicalSettlementCallback(PhysicalUpgradeActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(NetResponse response) {
		LogUtils.e("appointCardPhysicalSettlement onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				PmedSettlementResult result = JSON.parseObject(response.text, PmedSettlementResult.class);
				// Every case returns, so the generic failure message at the end is reached only
				// for an empty body or a thrown exception.
				switch (result.code) {
					default:
						activity.dismissDialog(result.message);
						return;
					case 1:
						Bundle bundle = new Bundle();
						PmedSettlementInfo info = result.results.get(0);
						activity.applySettlementInfo(info);
						// The bundle carries activity.settlementInfo rather than info, which is
						// why applySettlementInfo must run first.
						bundle.putSerializable("settlement_show_info", activity.settlementInfo);
						activity.openActivity(CommonSettlementActivity.class, bundle);
						activity.dismissDialog();
						return;
					case 2:
						activity.getSessionId();
						return;
					case 3:
						activity.gotoLogin();
						return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	public void onFailed(VolleyError error) {
		LogUtils.e("appointCardPhysicalSettlement onFailed >>>>> ");
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
