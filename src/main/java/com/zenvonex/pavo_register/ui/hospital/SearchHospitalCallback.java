/*
 * Receives the hospital search response for HospitalListActivity and moves the screen into one of
 * three states: the list of hospitals, an empty result, or an error message. The body is parsed
 * with fastjson into HospitalListResult, and only code 1 counts as success.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.HospitalListResult;

class SearchHospitalCallback implements HttpResponseListener {

    final HospitalListActivity activity;

    SearchHospitalCallback(HospitalListActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(HttpResponse response) {
        // Pull-to-load is turned off before parsing, whatever the outcome turns out to be.
        activity.pullListView.setPullLoadEnabled(false);
        LeafLogger.error("searchHospital onHttpSuccess >>>>> " + response.body);
        try {
            HospitalListResult result = JSON.parseObject(response.body, HospitalListResult.class);
            if (result.code == 1) {
                // When code is 1, an empty results list shows the empty state instead of a blank
                // list.
                if (result.results.size() > 0) {
                    activity.showHospitals(result.results);
                    return;
                } else {
                    activity.showEmptyResult();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when code is not 1 or when parsing throws, because both success branches return
        // early.
        activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }

    @Override public void onFailed(VolleyError error) {
        LeafLogger.error("searchHospital onHttpFailed >>>>> ");
        activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }
}
