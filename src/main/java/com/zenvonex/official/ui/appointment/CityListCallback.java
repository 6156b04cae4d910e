/*
 * Receives the reply to the city-list request. It parses the body as PmedCityResult with fastjson
 * and, on code 1, hands the results to HospitalListFragment.showCities and then calls
 * requestCityList. Any other code shows the server's message, and a network error dismisses the
 * progress dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedCityResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class CityListCallback implements HttpResponseListener {

    final HospitalListFragment fragment;

    CityListCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getCityList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                PmedCityResult result = JSON.parseObject(response.body, PmedCityResult.class);
                if (result != null) {
                    // Only code 1 counts as success; for example, code 0 shows result.message and
                    // returns, skipping the generic failure text.
                    switch (result.code) {
                        case 1:
                            fragment.showCities(result.results);
                            fragment.requestCityList();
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
        // Reached on an empty body, a null parse result or a parse exception, all of which end in
        // the generic failure message.
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getCityList onFailed >>>>> " + error.toString());
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), error);
    }
}
