/*
 * Receives a card real-time pricing reply for PhysicalAddPkgActivity. It applies the reply,
 * together with the checked state captured when the callback was built, only when the activity's
 * advanceLastTimestamp accepts the reply's rtime. Failed codes, empty bodies, parse errors and
 * network failures are only logged, and this callback changes nothing on screen for them.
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

class RealTimeCardCallback implements ResultCallback {
    final PhysicalAddPkgActivity activity;
    final boolean checked;

    RealTimeCardCallback(PhysicalAddPkgActivity activity, boolean isChecked) {
        this.activity = activity;
        checked = isChecked;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("realTimeCard onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedRealTimeResult result = JSON.parseObject(response.text, PmedRealTimeResult.class);
                if (result != null && result.code == 1) {
                    PmedRealTimeInfo realTimeInfo = result.results.get(0);
                    // rtime arrives as a string; a non-numeric value throws, is caught below, and
                    // nothing is applied.
                    if (activity.advanceLastTimestamp(Long.valueOf(realTimeInfo.rtime))) {
                        activity.applyCardRealTimeInfo(realTimeInfo, checked);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("realTimeCard onFailed >>>>> ");
    }
}
