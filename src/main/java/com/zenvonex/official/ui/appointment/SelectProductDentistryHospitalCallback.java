/*
 * Handles a product hospital list reply for SelectHospitalActivity. The body parses into a
 * ChikeSelectHospResult whose first result is a LinkedHashMap from string keys to lists of
 * ChikeSelectHospitalInfo, so its keys keep insertion order. With activity.dayNum equal to 1, the
 * map goes straight to showChikeHospitals. Otherwise it is stored in dateToHospitals and
 * showChikeDates is called. Failures close the dialog and hide the hospital selection layout.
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
import com.zenvonex.official.entity.ChikeSelectHospResult;
import com.zenvonex.official.entity.ChikeSelectHospitalInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 选择牙科商品预约院区回调
 */
class SelectProductDentistryHospitalCallback implements ResultCallback {
    final SelectHospitalActivity activity;
    SelectProductDentistryHospitalCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectProductDentistryHospital onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ChikeSelectHospResult _HospListResult = JSON.parseObject(response.text, ChikeSelectHospResult.class);
                // When parseObject returns null, the else branch reads its message, throws, and
                // lands in the generic failure path.
                if (_HospListResult != null && _HospListResult.code == 1) {
                    // An empty results list shows a toast but still closes the dialog below, and
                    // the layout stays visible.
                    if(_HospListResult.results.size()==0){
                        ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.select_hospital_data_empty_toast));
                    }else {

                        LinkedHashMap<String,ArrayList<ChikeSelectHospitalInfo>> hospMap =_HospListResult.results.get(0);

                        if (activity.dayNum == 1) { activity.showChikeHospitals(hospMap);}
                        else {
                            // For several days the same map is kept on the activity before
                            // showChikeDates is called.
                            activity.dateToHospitals = _HospListResult.results.get(0);
                            activity.showChikeDates();
                        }

                    }
                    activity.dismissDialog();
                    return;
                }else{activity.dismissDialog(_HospListResult.message);activity.hideSelectHospitalLayout();return ;}

            } catch (Exception e) {e.printStackTrace();}
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }
    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("selectProductDentistryHospital onFailed >>> ");
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
