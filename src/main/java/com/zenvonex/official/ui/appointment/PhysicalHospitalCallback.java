/*
 * Loads the pmed hospital list for SelectHospitalActivity from the server reply. On code 1 with a
 * non-empty first result, it stores that result, copies its cities, selects the first city, shows
 * that city's name and calls showPhysicalDates. The session and login codes go to getSessionId and
 * gotoLogin, and errors close the dialog with a message.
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

class PhysicalHospitalCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    PhysicalHospitalCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectCardPhysicalHospital onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedHospitalListResult pmedHospitalListResult = JSON.parseObject(response.text, PmedHospitalListResult.class);
                switch (pmedHospitalListResult.code) {
                    case 1:
                        // results must hold at least one entry, or get(0) throws and the catch
                        // leads to the generic failure path.
                        if (pmedHospitalListResult.results.get(0) != null
                                && pmedHospitalListResult.results.get(0).list != null
                                && pmedHospitalListResult.results.get(0).list.size() != 0) {
                            // Kept on the activity because the date listener reads
                            // pmedHospitalList.list entries by position.
                            activity.pmedHospitalList = pmedHospitalListResult.results.get(0);
                            activity.pmedCities.clear();
                            // The city list is copied into pmedCities rather than assigned, which
                            // replaces any cities from an earlier load.
                            activity.pmedCities.addAll(activity.pmedHospitalList.cityList);
                            // cityList must be non-empty, because an empty one throws and ends in
                            // the failure path below.
                            activity.pmedCity = activity.pmedHospitalList.cityList.get(0);
                            activity.locationView.setText(activity.pmedCity.areaname);
                            activity.locationView.setVisibility(View.VISIBLE);
                            activity.showPhysicalDates();
                            activity.dismissDialog();
                            return;
                        } else {
                            // A null first result or an empty hospital list shows the message for
                            // a city with no hospitals.
                            activity.dismissDialog(activity.getString(R.string.select_hospital_toast_by_citycode_none));
                            return;
                        }

                    case 2:
                        activity.getSessionId();
                        return;

                    case 3:
                        activity.gotoLogin();
                        return;

                    default:
                        activity.dismissDialog(pmedHospitalListResult.message);
                        // The default branch, the fallback and onFailed all hide the hospital list.
                        // The success and no-hospital paths do not.
                        activity.hideSelectHospitalLayout();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty body, a null parse result or any exception, including an empty
        // results list or cityList.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("selectCardPhysicalHospital onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
