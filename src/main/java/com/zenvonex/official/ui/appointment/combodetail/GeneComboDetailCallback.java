/*
 * Handles the combo detail response for the gene-test product screen. On code 1 it stores the
 * first result as comboDetail and fills a missing product name from it. It then draws the detail
 * and price and requests coupon info using the detail's product category and the dentistryInfo
 * product code. Other codes show the server message, and any exception shows the generic failure
 * text.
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

class GeneComboDetailCallback implements ResultCallback {

    final ProductGeneComboDetailActivity activity;

    GeneComboDetailCallback(ProductGeneComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getComboDetail onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboDetail onSuccess >>> " + response.text);
        try {
            PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
            if(result != null && result.code == 1) {
                // An empty results list throws here and is reported through the catch block.
                activity.comboDetail = result.results.get(0);
                if(StringUtils.isEmpty(activity.dentistryInfo.productName)) {
                    activity.dentistryInfo.productName = activity.comboDetail.comboName;
                }

                activity.showComboDetail();
                activity.showPrice(activity.comboDetail);
                // In this callback the coupon request starts after the detail and price are drawn,
                // which is the reverse of the order in the dentistry callback.
                activity.getCouponsInfo(false, activity.comboDetail.productCategory, activity.dentistryInfo.productCode);
            }
            else {
                activity.dismissDialog(result.message);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }
}
