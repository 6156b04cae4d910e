/*
 * Handles the reply to the dentistry-card city list request for SelectHospitalActivity. A reply
 * with code 1 replaces the activity's productCities and puts the first city into productCity and
 * locationView. Any parse that does not throw then goes on to requestDentistryHospitals. Empty
 * text, a parse exception or a network failure instead dismisses the dialog and hides the
 * hospital-selection layout.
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

class CardDentistryCityCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    CardDentistryCityCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCityListCardDentistry onSuccess >>>>> " + response.text);
        ProductCityResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, ProductCityResult.class);
                if(result != null && result.code == 1){
                    // The list is cleared before addAll, so it holds only this reply's cities and
                    // a repeated request adds no duplicates.
                    activity.productCities.clear();
                    activity.productCities.addAll(result.results);
                    // When the list is empty, productCity and the location text keep their earlier
                    // values.
                    if(result.results.size() > 0) {
                        activity.productCity = result.results.get(0);
                        activity.locationView.setText(activity.productCity.cityName);
                        activity.locationView.setVisibility(View.VISIBLE);
                    }
                }

                // This line is reached for code 1, for any other code and for a null result alike.
                // The hospital request therefore goes out with whatever productCity currently
                // holds.
                activity.requestDentistryHospitals();

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both failure paths, here and onFailed, call hideSelectHospitalLayout after dismissing the dialog.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCityListCardDentistry onFailed >>>>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
