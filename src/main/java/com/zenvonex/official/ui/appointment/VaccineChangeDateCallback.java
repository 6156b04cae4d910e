/*
 * Handles the reply to a change-date request for SelectHospitalActivity. Code 1 takes the first
 * VaccineChangeDateReuslt result as vaccineChangeDate, replaces dateItems with its scheduleList,
 * and calls showVaccineChangeDate before closing the dialog. Codes 2 and 3 call getSessionId and
 * gotoLogin, and other codes show the server message. Empty bodies and caught exceptions end in
 * the generic failure text.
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
import com.zenvonex.official.entity.VaccineChangeDateReuslt;

class VaccineChangeDateCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    VaccineChangeDateCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("vaccineChangeDate onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                VaccineChangeDateReuslt _VaccineChangeDateReuslt = JSON.parseObject(response.text, VaccineChangeDateReuslt.class);
                switch (_VaccineChangeDateReuslt.code) {
                    case 1:
                        // An empty results list makes get(0) throw, which lands in the generic
                        // failure text below.
                        activity.vaccineChangeDate = _VaccineChangeDateReuslt.results.get(0);
                        // dateItems is cleared first so it holds only this reply's schedule.
                        activity.dateItems.clear();
                        activity.dateItems.addAll(activity.vaccineChangeDate.scheduleList);
                        activity.showVaccineChangeDate();

                        // The dialog is closed only after showVaccineChangeDate has run.
                        activity.dismissDialog();
                        return;
                    case 2: activity.getSessionId(); return;
                    case 3: activity.gotoLogin(); return;
                    default: activity.dismissDialog(_VaccineChangeDateReuslt.message); return ;
                }

            } catch (Exception e) {e.printStackTrace();}
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("vaccineChangeDate onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
