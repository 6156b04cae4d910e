/*
 * Handles the combo detail response for the physical-exam screen and starts the follow-up
 * requests. On code 1 it stores the first result as comboDetail, sets comboType and starts the
 * coupon lookup. Outside hospital mode it also loads the recommend list. It then shows the price
 * and details and requests the city branch list. Error codes show the server message, while an
 * empty body or any exception shows the generic failure text.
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

class PhysicalComboDetailCallback implements ResultCallback {

    final ProductPhysicalComboDetailActivity activity;

    PhysicalComboDetailCallback(ProductPhysicalComboDetailActivity activity) {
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
        if(!StringUtils.isEmpty(response.text)) {
            try {
                PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
                if(result != null && result.code == 1) {
                    activity.comboDetail = result.results.get(0);
                    // fromHospital selects where the combo type and combo code come from: the
                    // loaded detail plus orgInfo, or the dentistryInfo the screen was given.
                    if(activity.fromHospital) {
                        activity.comboType = activity.comboDetail.productCategory;
                        activity.getCouponsInfo(false, activity.comboDetail.productCategory, activity.orgInfo.comboCode);
                    }
                    else {
                        if(StringUtils.isEmpty(activity.dentistryInfo.productName)) {
                            activity.dentistryInfo.productName = activity.comboDetail.comboName;
                        }

                        activity.comboType = activity.dentistryInfo.productCategory;
                        activity.getCouponsInfo(false, activity.comboDetail.productCategory, activity.dentistryInfo.productCode);
                        // Only the non-hospital path requests recommendations.
                        // RecommendListCallback then passes any results to setRecommendList.
                        activity.requestRecommendList();
                    }

                    activity.showPrice(activity.comboDetail);
                    activity.showComboDetail();
                    activity.requestCityBranchList(false);
                    // Returning here skips the generic failure message at the end.
                    return;
                }

                activity.dismissDialog(result.message);
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for an empty response text or for any exception thrown while parsing or during
        // the success steps above.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
