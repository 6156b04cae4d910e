/*
 * Parses a doctor list reply for DeptRecommendDoctorFragemnt. Code 1 with rows goes to
 * onDoctorsLoaded and code 1 with none to onEmptyResult. Any other code, a parse exception or a
 * network failure goes to onLoadFailed, which picks its own message.
 */
package com.zenvonex.pavo_register.ui.department;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.DoctorResult;

class RecommendListCallback implements ResultCallback {

    final DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt;

    RecommendListCallback(DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt) {
        this.deptRecommendDoctorFragemnt = deptRecommendDoctorFragemnt;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDoctorList onHttpSuccess >>>>> " + response.text);

        try {
            DoctorResult result = JSON.parseObject(response.text, DoctorResult.class);
            // A null reply or a null results list throws and is caught below as a failure.
            if (result.code == 1) {
                if (result.results.size() > 0) {
                    deptRecommendDoctorFragemnt.onDoctorsLoaded(result.results);
                } else {
                    deptRecommendDoctorFragemnt.onEmptyResult();
                }
            } else {
                deptRecommendDoctorFragemnt.onLoadFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deptRecommendDoctorFragemnt.onLoadFailed();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // The error itself is dropped; the fragment decides between its retry state and a toast.
        LogUtils.e("getDoctorList onHttpFailed >>>>> ");
        deptRecommendDoctorFragemnt.onLoadFailed();
    }
}
