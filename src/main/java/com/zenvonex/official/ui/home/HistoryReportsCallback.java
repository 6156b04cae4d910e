/*
 * Reads a history report count and, when it is positive, asks HomeActivity to show the history
 * reports dialog with that count as text.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.HistoryReportsResult;

class HistoryReportsCallback implements ResultCallback {
    final HomeActivity activity;

    HistoryReportsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse c) {
        LogUtils.e("getHistoryReports onSuccess >>>>> " + c.text);
        // An empty body is skipped without parsing.
        if (!StringUtils.isEmpty(c.text)) {
            try {
                HistoryReportsResult result = JSON.parseObject(c.text, HistoryReportsResult.class);
                if (result != null && result.results != null) {
                    // Only the first element is read; an empty list or a null element throws, and
                    // the catch skips the dialog.
                    int num = result.results.get(0);
                    // A count of 0 shows nothing, while 5 shows the dialog with the text "5".
                    if (num > 0) {
                        activity.showHistoryReportsDialog(String.valueOf(num));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHistoryReports onFailed >>>>> ");
    }
}
