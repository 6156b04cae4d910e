/*
 * Handles the reply to the province list request for InvoiceActivity. On success code "0" it
 * replaces the activity's provinces with the returned results and refreshes provinceAdapter. Other
 * codes toast the server's message, and network failures close the dialog and report the error.
 */
package com.zenvonex.official.ui.invoice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.CityListResult;
import com.zenvonex.official.network.HttpResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.ToastUtil;

class ProvinceListCallback implements HttpResponseListener {

    final InvoiceActivity activity;

    ProvinceListCallback(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResult.HttpResponse response) {
        LogUtil.debug("getProvinceList sucess>>>>>>" + response.body);
        // Hidden before parsing so the dialog closes on every successful HTTP reply.
        activity.getProgressDialog().hide();
        try {
            CityListResult result = JSON.parseObject(response.body,
                    CityListResult.class);
            switch (result.error_code) {
                case "0":
                    // There is no size check here, so an empty result leaves the province list
                    // empty.
                    activity.provinces.clear();
                    activity.provinces.addAll(result.results);
                    activity.provinceAdapter.notifyDataSetChanged();
                    break;
                default:
                    // A non-zero code keeps the current provinces and shows error_msg as a toast.
                    ToastUtil.show(activity.context, result.error_msg);
            }
        } catch (Exception e) {
            // A malformed body is logged only; the user sees no message.
            e.printStackTrace();
            activity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtil.debug("getProvinceList onHttpFailed>>>>>>" + e.getMessage());
        // A transport failure closes the dialog and shows a network error toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
