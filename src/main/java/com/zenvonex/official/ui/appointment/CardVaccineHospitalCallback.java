/*
 * Handles the reply to the first vaccine-card hospital request from SelectHospitalActivity.
 * onSuccess parses the body into a PmedHospitalListResult. It refills the activity's city list,
 * choosing the located city when one is flagged. Then it either hands hospitals straight to
 * changeHospitals or stores the result and calls showPhysicalDates, depending on the activity's
 * dayNum. Failures dismiss the dialog, and most of them also hide the select layout.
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
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.entity.PmedHospitalListResult;

/**
 * selectCardVaccineHospitalFirst 请求回调
 */
class CardVaccineHospitalCallback implements ResultCallback {

    final SelectHospitalActivity hospitalActivity;

    CardVaccineHospitalCallback(SelectHospitalActivity hospitalActivity) {
        this.hospitalActivity = hospitalActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectCardVaccineHospitalFirst onSuccess >>>>> " + response.text);
        // An empty body skips parsing and lands on the generic failure message at the end.
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedHospitalListResult hospitalListResult = JSON.parseObject(response.text,
                        PmedHospitalListResult.class);
                // Code 1 is success, 2 asks for a new session ID and 3 asks for a new login. Any
                // other code shows the server message and calls hideSelectHospitalLayout.
                switch (hospitalListResult.code) {
                    case 1:  // 正常
                        // A null first result or null hospital list shows the none-by-city message
                        // and returns without hiding the layout. An empty results list makes
                        // get(0) throw, and the catch sends the method to the generic failure.
                        if (hospitalListResult.results.get(0) == null
                                || hospitalListResult.results.get(0).list == null) {
                            hospitalActivity
                                    .dismissDialog(hospitalActivity
                                            .getString(R.string.select_hospital_toast_by_citycode_none));
                        } else if (hospitalListResult.results.get(0).list.size() == 0) {
                            hospitalActivity
                                    .dismissDialog(hospitalActivity
                                            .getString(R.string.select_hospital_toast_by_citycode_none));
                        } else {
                            // Cities are refilled only when the reply carries a non-empty
                            // cityList. Otherwise pmedCities, pmedCity and the location label keep
                            // their current values.
                            PmedHospitalList list = hospitalListResult.results.get(0);
                            // 显示城市信息
                            if (list.cityList != null && list.cityList.size() > 0) {
                                hospitalActivity.pmedCities.clear();
                                for (PmedCityInfo cityInfo : list.cityList) {
                                    hospitalActivity.pmedCities.add(cityInfo);
                                    // Every city is added, and the last one flagged isLocation 1
                                    // wins. For [A(0), B(1), C(1)], pmedCity ends as C.
                                    if (cityInfo.isLocation == 1) {
                                        hospitalActivity.pmedCity = cityInfo;
                                    }
                                }
                                // 没有定位城市时显示第一项
                                if(null == hospitalActivity.pmedCity) {
                                    // The first city is used only while pmedCity is still null. A
                                    // pmedCity set before this reply, and not replaced in the
                                    // loop, is therefore kept.
                                    hospitalActivity.pmedCity = list.cityList.get(0);
                                }
                                hospitalActivity.locationView
                                        .setText(hospitalActivity.pmedCity.areaname);
                                hospitalActivity.locationView.setVisibility(View.VISIBLE);
                            }

                            // With dayNum 1, the hospitals of the first entry of list.list go
                            // directly to changeHospitals, and pmedHospitalList is left unchanged.
                            // Any other dayNum stores the first result and goes through
                            // showPhysicalDates.
                            if (hospitalActivity.dayNum == 1) {
                                hospitalActivity.changeHospitals(list.list.get(0).list);
                            } else {
                                hospitalActivity.pmedHospitalList = hospitalListResult.results
                                        .get(0);
                                hospitalActivity.showPhysicalDates();
                            }
                            // The dialog is dismissed without a message after either branch.
                            hospitalActivity.dismissDialog();
                        }
                        return;
                    case 2: // 需要重新获取sessionID
                        hospitalActivity.getSessionId();
                        return;
                    case 3: // 需要重新登陆loginId
                        hospitalActivity.gotoLogin();
                        return;
                    default:
                        hospitalActivity.dismissDialog(hospitalListResult.message);
                        hospitalActivity.hideSelectHospitalLayout();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shared end for an empty body or any exception while parsing or applying the reply: the
        // operate-failed message, then the select layout is hidden.
        hospitalActivity.dismissDialog(hospitalActivity.getString(R.string.msg_operate_failed));
        hospitalActivity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError e) {
        // A network failure dismisses the dialog without a message, calls hideSelectHospitalLayout and then
        // shows the network error toast.
        LogUtils.e("selectCardVaccineHospitalFirst onFailed >>>>> " + e.getLocalizedMessage());
        hospitalActivity.dismissDialog();
        hospitalActivity.hideSelectHospitalLayout();
        ToastUtil.showNetError(hospitalActivity.getApplicationContext(), e);
    }
}
