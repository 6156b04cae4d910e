/*
 * Handles the combo detail response for the dentistry product screen. A code-1 reply stores the
 * first result as the activity's comboDetail and starts a coupon request keyed by either the
 * organisation's combo code or the dentistry product code. It then renders the price and details.
 * Other codes close the progress dialog with the server message, and exceptions close it with the
 * generic failure text. The later steps read comboDetail, so it must be assigned before the coupon
 * request and the display calls.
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

class DentistryComboDetailCallback implements ResultCallback {

    final ProductDentistryComboDetailActivity activity;

    DentistryComboDetailCallback(ProductDentistryComboDetailActivity activity) {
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
            // Only the first entry of results is used. An empty list throws here and ends in the
            // catch block with the generic failure text.
            if(result != null && result.code == 1) {
                activity.comboDetail = result.results.get(0);
                // orgMode chooses which code identifies the combo for the coupon lookup. The
                // product category always comes from the loaded detail.
                if(activity.orgMode) {
                    activity.getCouponsInfo(false, activity.comboDetail.productCategory, activity.orgInfo.comboCode);
                }
                else {
                    // A product name the screen already has is kept. The combo name only fills an
                    // empty one.
                    if(StringUtils.isEmpty(activity.dentistryInfo.productName)) {
                        activity.dentistryInfo.productName = activity.comboDetail.comboName;
                    }

                    activity.getCouponsInfo(false, activity.comboDetail.productCategory, activity.dentistryInfo.productCode);
                }

                activity.showPrice(activity.comboDetail);
                activity.showComboDetail();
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
