/*
 * Parses a doctor list reply and tells DeptDoctorFragment how it ended. Code 1 with rows gives
 * onDoctorsLoaded, and code 1 with no rows gives onEmptyResult. Any other code, a parse exception
 * or a network failure gives onLoadFailed with the generic load-failed message.
 */
package com.zenvonex.pavo_register.ui.department;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.DoctorResult;

class DoctorListCallback implements ResultCallback {

    final DeptDoctorFragment deptDoctorFragment;

    DoctorListCallback(DeptDoctorFragment deptDoctorFragment) {
        this.deptDoctorFragment = deptDoctorFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDoctorList onHttpSuccess >>>>> " + response.text);

        try {
            DoctorResult result = JSON.parseObject(response.text, DoctorResult.class);
            // A null reply or a null results list throws here and is treated as a failure by the
            // catch below.
            if (result.code == 1) {
                if (result.results.size() > 0) {
                    deptDoctorFragment.onDoctorsLoaded(result.results);
                } else {
                    deptDoctorFragment.onEmptyResult();
                }
            } else {
                deptDoctorFragment.onLoadFailed(deptDoctorFragment.getString(R.string.pavo_msg_http_error_get_data_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            deptDoctorFragment.onLoadFailed(deptDoctorFragment.getString(R.string.pavo_msg_http_error_get_data_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // The error details are not passed on; the fragment rolls back the page or shows the retry
        // state.
        LogUtils.e("getDoctorList onHttpFailed >>>>> ");
        deptDoctorFragment.onLoadFailed(deptDoctorFragment.getString(R.string.pavo_msg_http_error_get_data_failed));
    }
}
