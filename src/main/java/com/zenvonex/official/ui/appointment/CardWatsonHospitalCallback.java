/*
 * Handles the reply to the Watson-card hospital request from SelectHospitalActivity. A successful,
 * non-empty first result replaces the activity's pmedHospitalList and pmedCities and sets pmedCity
 * to the first city. It then shows that city's name and calls showPhysicalDates. Session and login
 * codes are handed back to the activity. All other outcomes dismiss the dialog, usually with a
 * message and a hidden select layout.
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
import com.zenvonex.official.entity.PmedHospitalListResult;

/**
 * selectCardWatsonHospital 请求回调
 */
class CardWatsonHospitalCallback implements ResultCallback {

    final SelectHospitalActivity hospitalActivity;

    CardWatsonHospitalCallback(SelectHospitalActivity hospitalActivity) {
        this.hospitalActivity = hospitalActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectCardWatsonHospital onSuccess >>>>> " + response.text);
        // With an empty body nothing is parsed, and control drops to the generic failure lines
        // after the try block.
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedHospitalListResult hospitalListResult = JSON.parseObject(response.text,
                        PmedHospitalListResult.class);
                // Code 1 is success, 2 asks for a new session ID and 3 asks for a new login. Any
                // other code shows the server message and calls hideSelectHospitalLayout.
                switch (hospitalListResult.code) {
                    case 1:  // 正常
                        // Null first result or null list: only the none-by-city message is shown,
                        // and the select layout stays visible. An empty results list makes get(0)
                        // throw into the catch instead.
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
                            hospitalActivity.pmedHospitalList = hospitalListResult.results.get(0);
                            // Clearing first keeps only this reply's cities. The first entry of
                            // cityList becomes pmedCity, so for [A, B] the label reads A's
                            // areaname.
                            hospitalActivity.pmedCities.clear();
                            hospitalActivity.pmedCities
                                    .addAll(hospitalActivity.pmedHospitalList.cityList);

                            hospitalActivity.pmedCity = hospitalActivity.pmedHospitalList.cityList
                                    .get(0);
                            hospitalActivity.locationView
                                    .setText(hospitalActivity.pmedCity.areaname);
                            hospitalActivity.locationView.setVisibility(View.VISIBLE);

                            // Runs after the three shared fields are set from this reply.
                            hospitalActivity.showPhysicalDates();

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
        // Covers both an empty body and an exception caught above, e.g. malformed JSON. Either way
        // the user sees the operate-failed message and the layout is hidden.
        hospitalActivity.dismissDialog(hospitalActivity.getString(R.string.msg_operate_failed));
        hospitalActivity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError e) {
        // A network failure dismisses the dialog without a message, calls hideSelectHospitalLayout and then
        // shows the network error toast.
        LogUtils.e("selectCardWatsonHospital onFailed >>>>> " + e.getLocalizedMessage());
        hospitalActivity.dismissDialog();
        hospitalActivity.hideSelectHospitalLayout();
        ToastUtil.showNetError(hospitalActivity.getApplicationContext(), e);
    }
}
