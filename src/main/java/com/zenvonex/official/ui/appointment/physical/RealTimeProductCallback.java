/*
 * Handles the product real-time pricing reply for PhysicalAddPkgActivity. It carries the group
 * position, item position and checked state of the tap behind the request, so a failure can be
 * handed to failCheckItem for that exact item. A code 1 reply is applied through
 * applyProductRealTimeInfo only if advanceLastTimestamp accepts its rtime.
 */
package com.zenvonex.official.ui.appointment.physical;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.ProductRealTimeInfo;
import com.zenvonex.official.entity.ProductRealTimeResult;

class RealTimeProductCallback implements ResultCallback {
    final PhysicalAddPkgActivity activity;
    final int groupPos;
    final int itemPos;
    final boolean checked;

    RealTimeProductCallback(PhysicalAddPkgActivity activity, int group, int item, boolean isChecked) {
        this.activity = activity;
        groupPos = group;
        itemPos = item;
        checked = isChecked;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("realTimeProduct onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductRealTimeResult result = JSON.parseObject(response.text, ProductRealTimeResult.class);
                if (result != null && result.code == 1) {
                    ProductRealTimeInfo realTimeInfo = result.results.get(0);
                    // A stale reply is dropped silently, without calling failCheckItem.
                    if (activity.advanceLastTimestamp(Long.valueOf(realTimeInfo.rtime))) {
                        activity.applyProductRealTimeInfo(realTimeInfo);
                        return;
                    }
                } else {
                    // A non-success code shows the server message and reports the tap as failed.
                    ToastUtil.show(activity.getApplicationContext(), result.message);
                    activity.failCheckItem(groupPos, itemPos, checked);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or rtime conversion errors count as a failed check, as does a network
                // failure below.
                activity.failCheckItem(groupPos, itemPos, checked);
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("realTimeProduct onFailed >>>>> ");
        activity.failCheckItem(groupPos, itemPos, checked);
    }
}
