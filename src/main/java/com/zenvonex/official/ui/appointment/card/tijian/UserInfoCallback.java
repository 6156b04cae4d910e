/*
 * Handles the user-info reply for TijianSettlementActivity. On error_code "0" it replaces
 * activity.papersTypes with result.idType and calls applyUserInfo. It then requests cards and
 * coupons when settlementInfo shows a value card or a coupon, and otherwise closes the dialog.
 * Other codes, an empty body and parse errors close the dialog. A network failure shows a
 * network-error toast and still requests cards and coupons when either one is shown.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PapersTypeResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * Loads the ID document types, fills the card's contact, then either requests the cards and
 * coupons or closes the dialog.
 */
class UserInfoCallback implements HttpResponseListener {
    final TijianSettlementActivity activity;

    UserInfoCallback(TijianSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("getUserInfo onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                PapersTypeResult result = JSON.parseObject(response.body, PapersTypeResult.class);
                // 重新清空数据，再次添加所有数据
                if (result != null && "0".equals(result.error_code)) {
                    activity.papersTypes.clear();
                    // A null idType throws here. The catch then dismisses the dialog, with
                    // papersTypes already cleared.
                    for (PapersType p : result.idType) {
                        activity.papersTypes.add(p);
                    }
                    activity.applyUserInfo();
                    // 如果显示次卡csk卡券则要次卡csk卡券信息
                    if (activity.settlementInfo.showValueCard || activity.settlementInfo.showCoupon) {
                        activity.requestCardAndCoupons();
                    } else {
                        activity.dismissDialog();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty body, a non-zero error_code or any parse exception.
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("getUserInfo onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
        // Unlike the parse-failure path above, a network failure still goes on to request cards
        // and coupons.
        if (activity.settlementInfo.showValueCard || activity.settlementInfo.showCoupon) {
            activity.requestCardAndCoupons();
        }
    }
}
