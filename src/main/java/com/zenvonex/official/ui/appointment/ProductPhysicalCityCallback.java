/*
 * Handles the product-physical city list reply for SelectHospitalActivity. Only code 1 replaces
 * productCities, puts the first city into productCity and locationView, and goes on to
 * requestProductPhysicalHospitals. Every other outcome dismisses the dialog and hides the
 * hospital-selection layout: empty text, a null result, another code, an exception or a network
 * failure. Unlike the dentistry city callback, a code other than 1 does not go on to the hospital
 * request.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityResult;

class ProductPhysicalCityCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    ProductPhysicalCityCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCityListProductPhysical onSuccess >>>>> " + response.text);
        ProductCityResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, ProductCityResult.class);
                // A null result or any other code falls through to the failure message and
                // hideSelectHospitalLayout without throwing.
                if(result != null && result.code == 1){
                    // The list is cleared before the reply is added, so it holds only this reply's
                    // cities.
                    activity.productCities.clear();
                    activity.productCities.addAll(result.results);
                    // With no cities, productCity and locationView keep their earlier values, yet
                    // the hospital request still goes out.
                    if(result.results.size() > 0) {
                        activity.productCity = result.results.get(0);
                        activity.locationView.setText(activity.productCity.cityName);
                        activity.locationView.setVisibility(View.VISIBLE);
                    }

                    // The hospital request reads the activity's state as set just above, so it
                    // must follow the productCity update.
                    activity.requestProductPhysicalHospitals();
                    // Returning here skips the failure message and the hideSelectHospitalLayout call below.
                    return;
                }
            } catch (Exception e) {
                // Exceptions from parsing or from the UI updates land here and then take the
                // failure path below.
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        // Both failure paths, here and onFailed, call hideSelectHospitalLayout after dismissing the dialog.
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCityListProductPhysical onFailed >>>>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
