/*
 * Handles the vaccine combo detail response. Code 1 stores the first result as
 * activity.comboDetail, renders it, updates the price and closes the dialog. Any other code closes
 * the dialog with the server message. Empty text, or any exception while parsing or rendering,
 * closes it with the generic failure text. A network error closes the dialog and shows a network
 * error toast.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedComboDetailResult;

/**
 * 获取疫苗套餐详情
 */
class ProductVaccineComboCallback implements ResultCallback {

    final ProductVaccineComboDetailActivity activity;

    ProductVaccineComboCallback(ProductVaccineComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboDetail onSuccess >>> " + response.text);
        if (StringUtils.isEmpty(response.text) == false) {
            try {
                PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
                if (result != null && result.code == 1) {
                    activity.comboDetail = result.results.get(0);
                    // 赋值套餐名称到预约列表中
                    if (StringUtils.isEmpty(activity.dentistryInfo.productName)) {
                        activity.dentistryInfo.productName = activity.comboDetail.comboName;
                    }
                    // showComboDetail runs before updatePriceText. An exception in either one
                    // skips dismissDialog() below and ends in the generic failure path.
                    activity.showComboDetail();
                    activity.updatePriceText(activity.comboDetail);
                    // Together with the fill-in above, productName ends up as comboName whenever
                    // comboName is non-empty, and otherwise keeps any old value. For example, old
                    // A with comboName B gives B, and old A with an empty comboName keeps A.
                    if (StringUtils.isEmpty(activity.comboDetail.comboName) == false) {
                        activity.dentistryInfo.productName = activity.comboDetail.comboName;
                    }
                    activity.dismissDialog();
                } else {
                    activity.dismissDialog(result.message);
                }
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("getComboDetail onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
