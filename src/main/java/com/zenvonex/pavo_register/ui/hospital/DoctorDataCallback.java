/*
 * Parses the recommended-doctor reply and hands the outcome to the fragment. Code 1 with doctors
 * calls showDoctors, code 1 with an empty list calls onLoadEmpty, and every other case calls
 * onLoadFailed.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.DoctorResult;

class DoctorDataCallback implements ResultCallback {

    final HospitalDoctorFragment doctorFragment;

    DoctorDataCallback(HospitalDoctorFragment doctorFragment) {
        this.doctorFragment = doctorFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getRecommendDoctor onHttpSuccess >>>>> " + response.text);
        try {
            DoctorResult result = JSON.parseObject(response.text, DoctorResult.class);
            // A null parse result or a null results list throws and is caught. It is then reported
            // through onLoadFailed, as a code other than 1 or an HTTP failure is.
            if (result.code == 1) {
                if (result.results.size() > 0) {
                    // 加载成功
                    doctorFragment.showDoctors(result.results);
                    // Each outcome returns early, so the onLoadFailed call at the end runs only
                    // for the remaining cases.
                    return;
                } else {
                    // 结果为空
                    doctorFragment.onLoadEmpty();
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        doctorFragment.onLoadFailed();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getRecommendDoctor onHttpFailed >>>>> ");
        doctorFragment.onLoadFailed();
    }
}
