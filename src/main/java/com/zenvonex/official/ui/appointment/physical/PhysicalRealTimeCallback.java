/*
 * Handles the real-time info reply for PhysicalUpgradeActivity. Only a code-1 reply whose rtime
 * isNewerRtime accepts is applied. Failures, other codes and bad bodies are only logged, with no
 * dialog or toast.
 */
package com.zenvonex.official.ui.appointment.physical;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.PmedRealTimeInfo;
import com.zenvonex.official.entity.PmedRealTimeResult;

class PhysicalRealTimeCallback implements ResultCallback {
	final PhysicalUpgradeActivity activity;

	PhysicalRealTimeCallback(PhysicalUpgradeActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(NetResponse response) {
		LogUtils.e("realTime onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				PmedRealTimeResult result = JSON.parseObject(response.text, PmedRealTimeResult.class);
				if ((result != null) && (result.code == 1)) {
					// Only the first result is read; an empty list or a failing Long conversion
					// throws and is swallowed by the catch below.
					PmedRealTimeInfo info = result.results.get(0);
					if (activity.isNewerRtime(Long.valueOf(info.rtime))) {
						// The upgrade count is stored on the activity before applyRealTimeInfo
						// runs.
						activity.upgradeSelectedCount = info.upgradesNumber;
						activity.applyRealTimeInfo(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onFailed(VolleyError error) {
		LogUtils.e("realTime onFailed >>>>> ");
	}
}
