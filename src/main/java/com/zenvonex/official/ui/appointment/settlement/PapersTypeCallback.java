/*
 * Loads the list of ID document types into the activity and then decides whether to chain the card
 * and coupon request. On a good reply it replaces activity.papersTypes and calls applyCardContact.
 * It then either calls getCardAndCouponsInfo with buildOrderParams(), leaving the dialog open, or
 * closes the dialog. Every other outcome ends with the dialog closed. Even a transport failure
 * still triggers the card and coupon request when the product shows value cards or coupons.
 */
package com.zenvonex.official.ui.appointment.settlement;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PapersTypeResult;

class PapersTypeCallback implements ResultCallback {
    final CommonSettlementActivity activity;

    PapersTypeCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPapersType onSuccess >>>>> " + response.text);
        String jsonValue = response.text;
        if (!StringUtils.isEmpty(jsonValue)) {
            try {
                PapersTypeResult result = JSON.parseObject(jsonValue, PapersTypeResult.class);
                // 重新清空数据，再次添加所有数据
                if (result != null && result.error_code.equals("0")) {
                    // The list is cleared before refilling, so repeated replies do not duplicate
                    // entries. A null idType throws on the loop after the clear, leaving the list
                    // empty.
                    activity.papersTypes.clear();
                    for (PapersType p : result.idType) {
                        activity.papersTypes.add(p);
                    }

                    // Called only once the types list has been refilled.
                    activity.applyCardContact();
                    // 如果显示次卡csk卡券则要次卡csk卡券信息


                    if (activity.productInfo.isShowValueCard() || activity.productInfo.isShowCoupon()) {
                        activity.getCardAndCouponsInfo(activity.buildOrderParams());
                    } else {
                        activity.dismissDialog();
                    }
                    // This return skips the final dismiss at the end of the method.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached on an empty body, a non-zero error_code, a null result or any caught exception.
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getPapersType onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);

        // 如果显示次卡csk卡券要调用次卡csk卡券接口
        if (activity.productInfo.isShowValueCard() || activity.productInfo.isShowCoupon()) {
            activity.getCardAndCouponsInfo(activity.buildOrderParams());
        }
    }
}
