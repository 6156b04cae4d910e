/*
 * Handles the reply to the city list request for InvoiceActivity. It parses the body as
 * CityListResult, and on code "0" replaces the activity's cities and refreshes cityAdapter when
 * results are present. An empty result hides cityListLayout instead. Non-zero codes show the
 * server's error_msg, and network failures close the dialog and show a network error toast.
 */
package com.zenvonex.official.ui.invoice;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.CityListResult;
import com.zenvonex.official.network.HttpResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 城市列表回调
 */
class CityListCallback implements HttpResponseListener {

    final InvoiceActivity activity;

    CityListCallback(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult.HttpResponse response) {
        LogUtil.debug("getCityList sucess>>>>>>" + response.body);
        // Hiding the dialog first means it is closed however parsing turns out.
        activity.getProgressDialog().hide();
        try {
            CityListResult result = JSON.parseObject(response.body,
                    CityListResult.class);
            // Only the string "0" counts as success; anything else shows the server's message.
            switch (result.error_code) {
                case "0":
                    // Clearing and re-adding in place keeps the same list object that cityAdapter
                    // is bound to.
                    if (result.results.size() > 0) {
                        activity.cities.clear();
                        activity.cities.addAll(result.results);
                        activity.cityAdapter.notifyDataSetChanged();
                    } else {
                        // No cities returned: the list layout is hidden, and the previous cities
                        // stay in the list.
                        activity.cityListLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    ToastUtil.show(activity.context, result.error_msg);
            }
        } catch (Exception e) {
            // Parse or handling errors are only logged; no toast is shown.
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtil.debug("getCityList onHttpFailed>>>>>>" + e.getMessage());
        // Connection or timeout failure, reported through a network error toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
