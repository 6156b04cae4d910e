/*
 * Loads the city list for product dentistry booking into SelectHospitalActivity and then requests
 * the hospitals. On success the activity's productCities list is refilled and the first city
 * becomes productCity, shown in locationView. Then requestProductDentistryHospitals is called. A
 * null result, a code other than 1, an empty body or a parse error closes the dialog with the
 * generic failure message and hides the hospital selection layout.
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

/**
 * 功能		：获取城市列表(产品口腔)
 */
class CityListProductDentistryCallback implements ResultCallback {
    final SelectHospitalActivity activity;

    CityListProductDentistryCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCityListProductDentistry onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductCityResult result = JSON.parseObject(response.text, ProductCityResult.class);
                if (result != null && result.code == 1) {
                    // Clearing and refilling keeps the same list object on the activity; a null
                    // results list makes addAll throw, which is caught and ends on the failure
                    // path.
                    activity.productCities.clear();
                    activity.productCities.addAll(result.results);

                    // With an empty list, productCity and locationView keep their previous state,
                    // yet the hospital request still runs.
                    if (result.results.size() > 0) {
                        activity.productCity = result.results.get(0);
                        activity.locationView.setText(activity.productCity.cityName);
                        activity.locationView.setVisibility(View.VISIBLE);
                    }

                    activity.requestProductDentistryHospitals();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On every failure path, the hospital list is hidden after the dialog is closed.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCityListProductDentistry onFailed >>>>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
