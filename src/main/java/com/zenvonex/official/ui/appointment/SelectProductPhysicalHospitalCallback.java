/*
 * Parses a product hospital list reply into a ProductHospitalListResult for SelectHospitalActivity
 * and works only with its first result. When that result carries bookings, one day jumps straight
 * to showProductDate with the first booking detail. Several days store the result in
 * productHospitalList for showProductDates. Other codes, including 2 and 3, close the dialog with
 * the server message and hide the hospital selection layout.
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
import com.zenvonex.official.entity.ProductHospitalListResult;

class SelectProductPhysicalHospitalCallback implements ResultCallback {
    final SelectHospitalActivity activity;

    SelectProductPhysicalHospitalCallback(SelectHospitalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("selectProductPhysicalHospital onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductHospitalListResult _ProductHospitalListResult = JSON.parseObject(response.text, ProductHospitalListResult.class);
                // A null parse result throws on this read and ends in the generic failure path.
                if (_ProductHospitalListResult.code==1) {
                    // An empty results list makes get(0) throw, so it also ends in the generic
                    // failure path rather than the no-bookings message.
                    if(_ProductHospitalListResult.results.get(0)!=null && _ProductHospitalListResult.results.get(0).bookingDetailList!=null && _ProductHospitalListResult.results.get(0).bookingDetailList.size()!=0) {
                        //一天，直接跳结算
                        if (activity.dayNum == 1) {
                            activity.showProductDate(_ProductHospitalListResult.results.get(0).bookingDetailList.get(0));
                        } else { //多天，显示时间列表
                            activity.productHospitalList = _ProductHospitalListResult.results.get(0);
                            activity.showProductDates();
                        }
                        // Closes the dialog for both the single-day and multi-day branches.
                        activity.dismissDialog();
                        return;
                    }else{
                        // No bookings shows only this message. Unlike the other failure paths, it
                        // does not call hideSelectHospitalLayout.
                        activity.dismissDialog(activity.getString(R.string.select_hospital_toast_by_citycode_none));
                        return;
                    }
                }else {activity.dismissDialog(_ProductHospitalListResult.message);activity.hideSelectHospitalLayout();return;}

            } catch (Exception e) {e.printStackTrace();}
        }
        // Reached for an empty body or any exception caught above, and hides the layout like the
        // codes other than 1.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        activity.hideSelectHospitalLayout();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("selectProductPhysicalHospital onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        activity.hideSelectHospitalLayout();
        ToastUtil.showNetError(activity.getApplicationContext(),error);
    }
}
