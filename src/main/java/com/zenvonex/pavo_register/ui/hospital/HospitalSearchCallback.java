/*
 * Turns the hospital search response into screen state. A code of 1 with results shows the list,
 * and a code of 1 with no results shows the empty view. Any other code, a parse exception or a
 * network failure shows the same data-failed error text.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.HospitalListResult;

class HospitalSearchCallback implements ResultCallback {
    final HospitalListActivity activity;

    HospitalSearchCallback(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // Paging is switched off before parsing, so pull-to-load stays disabled even when the
        // response fails.
        activity.pullListView.setPullLoadEnabled(false);
        LogUtils.e("searchHospital onHttpSuccess >>>>> " + response.text);
        try {
            HospitalListResult result = JSON.parseObject(response.text, HospitalListResult.class);
            if (result.code == 1) {
                if (result.results.size() > 0) {
                    activity.showHospitals(result.results);
                } else {
                    activity.showEmptyResult();
                }

                // Returning here keeps a good response from reaching the error message below.
                // Exceptions such as a null result or a null results list are caught and fall
                // through to that error message.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("searchHospital onHttpFailed >>>>> ");
        activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }
}
