/*
 * Handles the city list reply for SelectHospitalActivity and, on success, chains into
 * requestCardPhysicalHospitals. The parsed PmedCityResult replaces the activity's pmedCities, and
 * its first city becomes the selected pmedCity shown in locationView. Codes 2 and 3 call
 * getSessionId and gotoLogin. Every failure path closes the dialog and hides the hospital
 * selection layout.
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
import com.zenvonex.official.entity.PmedCityResult;

class CityListCardPhysicalCallback implements ResultCallback {
    final SelectHospitalActivity activity;

    CityListCardPhysicalCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCityListCardPhysical onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedCityResult _PmedCityResult = JSON.parseObject(response.text, PmedCityResult.class);
                switch (_PmedCityResult.code) {
                    case 1:
                        // Clearing first makes pmedCities hold exactly the cities from this reply.
                        activity.pmedCities.clear();
                        activity.pmedCities.addAll(_PmedCityResult.results);
                        // With an empty list, the previous pmedCity and location text stay as they
                        // were.
                        if(_PmedCityResult.results.size()>0) {
                            activity.pmedCity = _PmedCityResult.results.get(0);
                            activity.locationView.setText(activity.pmedCity.areaname);
                            activity.locationView.setVisibility(View.VISIBLE);
                        }
                        // Called whether or not any city came back, and this branch does not
                        // dismiss the dialog itself.
                        activity.requestCardPhysicalHospitals();
                        return;
                    case 2: activity.getSessionId(); return;
                    case 3: activity.gotoLogin(); return;
                    // Other codes show the server message and hide the hospital list.
                    default: activity.dismissDialog(_PmedCityResult.message); activity.hideSelectHospitalLayout(); return;
                }

            } catch (Exception e) {e.printStackTrace();}
        }
        // Also reached when parseObject returns null, since reading code then throws and is
        // caught.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCityListCardPhysical onFailed >>>>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
