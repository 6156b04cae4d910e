/*
 * Fills the province list of the settlement screen's area picker. The progress dialog is hidden,
 * then the reply is parsed into a CityListResult. An error_code of "0" rebuilds provinces from the
 * results and refreshes provinceAdapter, and other codes toast error_msg. Parse errors and HTTP
 * failures show a network-error toast.
 */
package com.zenvonex.official.ui.appointment.settlement;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CityListResult;

class ProvinceListCallback implements ResultCallback {
    final BaseSettlementActivity activity;

    ProvinceListCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getProvinceList sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        try {
            CityListResult provinceListResult = JSON.parseObject(response.text, CityListResult.class);
            // A null reply or null error_code throws and lands in the catch, which logs and shows an error.
            switch (provinceListResult.error_code) {
                case "0":
                    // The list is cleared before the null check. A "0" reply with null results
                    // therefore empties provinces and refreshes the adapter with nothing. An empty
                    // list gets the same outcome, and no panel is hidden.
                    activity.provinces.clear();
                    if (provinceListResult.results != null) {
                        activity.provinces.addAll(provinceListResult.results);
                    }
                    activity.provinceAdapter.notifyDataSetChanged();

                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), provinceListResult.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // The exception is wrapped in a VolleyError to reuse the network-error toast; the
            // province list keeps whatever it held.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getProvinceList onHttpFailed>>>>>>" + error.getMessage());
        // HTTP failures call dismissDialog and leave the province list unchanged.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
