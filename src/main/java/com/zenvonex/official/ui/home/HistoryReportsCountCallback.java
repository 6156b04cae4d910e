/*
 * Handles the history count check for HomeActivity. Any non-empty reply saves the history reports
 * tag through UserManager, and a first count of 0 triggers requestReportsInfo.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.HistoryReportsResult;

class HistoryReportsCountCallback implements ResultCallback {
    final HomeActivity activity;

    HistoryReportsCountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse c) {
        LogUtils.e("getHistoryCount onSuccess >>>>> " + c.text);
        if (!StringUtils.isEmpty(c.text)) {
            try {
                // The tag is saved before parsing, so it is stored even when the body then fails
                // to parse.
                UserManager.saveHistoryReportsTag(activity.getApplicationContext());
                HistoryReportsResult result = JSON.parseObject(c.text, HistoryReportsResult.class);
                if (result != null && result.results != null) {
                    // This unboxes the first element, so an empty list or a null element throws
                    // into the catch. Only a count of exactly 0 requests the reports info.
                    if (result.results.get(0) == 0) {
                        activity.requestReportsInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHistoryCount onFailed >>>>> ");
    }
}
