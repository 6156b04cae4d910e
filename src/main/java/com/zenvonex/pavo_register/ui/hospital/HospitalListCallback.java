/*
 * Sorts the hospital list reply into the activity's three outcomes. Code 1 with hospitals goes to
 * showHospitals, code 1 with none goes to showEmptyResult, and any other code, a parse error or an
 * HTTP failure goes to showError with the load-failed message.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.HospitalListResult;

class HospitalListCallback implements ResultCallback {

    final HospitalListActivity listActivity;

    HospitalListCallback(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        try {
            HospitalListResult result = JSON.parseObject(response.text, HospitalListResult.class);
            // A null parse result or a null results list throws and is caught, so it also ends in
            // showError.
            if (result.code == 1) {
                if (result.results.size() > 0) {
                    listActivity.showHospitals(result.results);
                    return;
                } else {
                    listActivity.showEmptyResult();
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        listActivity.showError(listActivity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHospitalList onHttpFailed >>>>> ");
        listActivity.showError(listActivity.getString(R.string.pavo_msg_http_error_get_data_failed));
    }
}
