/*
 * Handles the reply to the city-list request for AppointDentistryByCardActivity. A body that
 * parses with code 1 replaces the activity's city list and selects the first city, then the dialog
 * closes quietly. An empty or unparsable body closes the dialog with the failure message, and a
 * network failure closes it and shows a network-error toast.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ActivityCityListCallback implements HttpResponseListener {

    final AppointDentistryByCardActivity activity;
    ActivityCityListCallback(AppointDentistryByCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse result) {
        LeafLogger.error("getCityList onSuccess : " + result.body);
        // An empty body, or any exception while parsing or applying the result, falls through to
        // the failure message at the end.
        if (!StringUtil.isEmpty(result.body)) {
            try {
                ProductCityResult r = JSON.parseObject(result.body, ProductCityResult.class);
                // A null result or any code other than 1 leaves the list untouched, and the return
                // below still closes the dialog without a message.
                if (r != null && r.code == 1) {
                    activity.cityInfos.clear();
                    activity.cityInfos.addAll(r.results);
                    // An empty result list clears the list but keeps the previously selected
                    // cityInfo and its label.
                    if (r.results.size() > 0) {
                        activity.cityInfo = r.results.get(0);
                        activity.locationText.setText(activity.cityInfo.cityName);
                    }
                }
                activity.dismissDialog();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getCityList onFailed : ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
