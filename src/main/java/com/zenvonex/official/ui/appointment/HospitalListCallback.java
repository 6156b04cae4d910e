/*
 * Receives the reply to the hospital-list request and parses the body as OdbHospitalListResult
 * with fastjson. Code 1 passes the results to HospitalListFragment.showHospitals, and any other
 * code shows the server message. A network error dismisses the progress dialog and shows a
 * network-error toast.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalListResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class HospitalListCallback implements HttpResponseListener {

    final HospitalListFragment fragment;

    HospitalListCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getHospitalList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                OdbHospitalListResult result = JSON.parseObject(response.body, OdbHospitalListResult.class);
                if (result != null) {
                    // Unlike the city reply, success here makes no further request; the flow ends
                    // once the hospitals are shown.
                    switch (result.code) {
                        case 1:
                            fragment.showHospitals(result.results);
                            break;
                        default:
                            fragment.showMessage(result.message);
                            break;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback for an empty body, a null parse result or an exception while parsing or showing
        // the results.
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getHospitalList onFailed >>>>> " + error.toString());
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);
    }
}
