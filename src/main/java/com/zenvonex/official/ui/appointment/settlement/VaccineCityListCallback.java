/*
 * Fills the settlement screen's city list for vaccine appointments. It uses the same cities list,
 * cityAdapter and cityPanel as CityListCallback. The reply is parsed into a VaccineCityResult
 * whose integer code 1 means success. Each CitySelectCityInfo is converted into a CityInfo by
 * copying cityName to name and cityCode to code. Any other code toasts the reply's message.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CityInfo;
import com.zenvonex.official.entity.CitySelectCityInfo;
import com.zenvonex.official.entity.VaccineCityResult;

class VaccineCityListCallback implements ResultCallback {
    final BaseSettlementActivity activity;

    VaccineCityListCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getCityList sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        try {
            // A null reply or null results throws and is logged and shown as an error toast.
            VaccineCityResult cityInfos = JSON.parseObject(response.text, VaccineCityResult.class);
            // Success here is code 1, not the string "0" checked by the non-vaccine list
            // callbacks.
            switch (cityInfos.code) {
                case 1:
                    // A null results list throws at size() before the clear, so the existing
                    // cities stay as they were.
                    if (cityInfos.results.size() > 0) {
                        activity.cities.clear();
                        // Example: two results give two new CityInfo entries in the same order,
                        // replacing whatever cities held before.
                        for (CitySelectCityInfo item : cityInfos.results) {
                            CityInfo info = new CityInfo();
                            info.name = item.cityName;
                            info.code = item.cityCode;
                            activity.cities.add(info);
                        }
                        activity.cityAdapter.notifyDataSetChanged();
                    } else {
                        // An empty list leaves the old cities in place and hides cityPanel.
                        activity.cityPanel.setVisibility(View.GONE);
                    }
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), cityInfos.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // The exception is wrapped in a VolleyError so it gets the same network-error toast as
            // onFailed.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getCityList onHttpFailed>>>>>>" + error.getMessage());
        // HTTP failures use dismissDialog rather than hiding the progress dialog.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
