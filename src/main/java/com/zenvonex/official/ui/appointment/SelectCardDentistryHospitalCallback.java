/*
 * Handles the hospital list reply for SelectHospitalActivity by parsing a DentistryDateResult and
 * choosing a view by activity.dayNum. With one day it shows the list of the first result; with
 * more days it fills dentistryDates and shows the date list. An empty result list shows a toast
 * instead, and codes other than 1 end in the generic failure text.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryDateResult;

/**
 * 牙科卡医院列表回调
 */
class SelectCardDentistryHospitalCallback implements ResultCallback {

    /**
     * Every outcome closes this activity's dialog. Only code 1 leaves the hospital list shown; all
     * other paths call hideSelectHospitalLayout.
     */
    final SelectHospitalActivity activity;

    SelectCardDentistryHospitalCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectCardDentistryHospital onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                DentistryDateResult _DentistryDateResult = JSON.parseObject(response.text, DentistryDateResult.class);
                // Codes 2 and 3 get no special handling here; like any code other than 1, they
                // fall past the try to the generic failure path.
                if (_DentistryDateResult.code == 1) {
                    if(_DentistryDateResult.results.size()==0){
                        ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.select_hospital_data_empty_toast));
                    }else {
                        // For one day only the first result's list is shown. Otherwise
                        // dentistryDates is cleared and refilled with every result before
                        // showDentistryDates runs.
                        if (activity.dayNum == 1) {
                            activity.showDentistryOrgs(_DentistryDateResult.results.get(0).list);

                        } else { //多天，显示时间列表
                            activity.dentistryDates.clear();
                            activity.dentistryDates.addAll(_DentistryDateResult.results);
                            activity.showDentistryDates();
                        }
                    }
                    // Runs for both the empty and non-empty cases.
                    activity.dismissDialog();
                    return;
                }

            } catch (Exception e) {e.printStackTrace();}
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("selectCardDentistryHospital onFailed >>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
