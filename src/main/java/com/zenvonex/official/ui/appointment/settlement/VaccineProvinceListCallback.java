/*
 * Fills the settlement screen's province list for vaccine appointments. It uses the same provinces
 * list and provinceAdapter as ProvinceListCallback. The reply is parsed into a CitySelectResult
 * whose integer code 1 means success. Each CitySelectProvinceInfo is converted to a CityInfo by
 * copying provinceCode to code and provinceName to name. Other codes toast the reply's message,
 * and failures show a network-error toast.
 */
package com.zenvonex.official.ui.appointment.settlement;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CityInfo;
import com.zenvonex.official.entity.CitySelectProvinceInfo;
import com.zenvonex.official.entity.CitySelectResult;

class VaccineProvinceListCallback implements ResultCallback {
    final BaseSettlementActivity activity;

    VaccineProvinceListCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getProvinceListVaccine sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        try {
            // A null reply or null results throws; the catch logs it and shows an error.
            CitySelectResult provinces = JSON.parseObject(response.text, CitySelectResult.class);

            // Success is code 1 here, not the string "0" that ProvinceListCallback checks.
            switch (provinces.code) {
                case 1:
                    // The clear comes before the loop. If results is null, the loop throws after
                    // provinces is already empty, and the adapter is not told of the change.
                    activity.provinces.clear();
                    // Example: three results produce three CityInfo entries in order. An empty
                    // array leaves provinces empty and still refreshes the adapter.
                    for (CitySelectProvinceInfo province : provinces.results) {
                        CityInfo info = new CityInfo();
                        info.code = province.provinceCode;
                        info.name = province.provinceName;
                        activity.provinces.add(info);
                    }
                    activity.provinceAdapter.notifyDataSetChanged();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), provinces.message);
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
        LogUtils.d("getProvinceListVaccine onHttpFailed>>>>>>" + error.getMessage());
        // HTTP failures use dismissDialog and leave the province list untouched.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
