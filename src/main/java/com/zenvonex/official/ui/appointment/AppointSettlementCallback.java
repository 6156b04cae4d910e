/*
 * Handles the personal booking settlement reply and turns it into the settlement object that
 * CommonSettlementActivity receives. On code 1, several fields of the first result are written
 * into activity.settlementInfo: the prices, recommended items, value-card and coupon flags, and
 * product code. The organisation and date the user picked on the activity are written in as well.
 * Codes 2 and 3 call getSessionId or gotoLogin, other codes show the server message, and an empty
 * or unparsable body shows the generic failure text.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalConfirmInfo;
import com.zenvonex.official.entity.IndividalConfirmResult;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

/**
 * 功能		：个人预约结算
 */
class AppointSettlementCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    AppointSettlementCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointSettlement onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                IndividalConfirmResult result = JSON.parseObject(response.text, IndividalConfirmResult.class);
                switch (result.code) {
                    case 1:
                        Bundle bundle = new Bundle();
                        IndividalConfirmInfo info = result.results.get(0);

                        // settlementInfo is changed in place, so it must already exist on the
                        // activity; if it is null, or the results list is empty, the exception is
                        // caught and the generic failure message is shown instead of the next
                        // screen.
                        activity.settlementInfo.setProductName(activity.getString(R.string.individal_settlement_combo_name));
                        activity.settlementInfo.setComboSalePrice(info.comboSalePrice);
                        activity.settlementInfo.setPrice(info.totalPrice);
                        activity.settlementInfo.setRecommendItemList(info.recommendItemList);
                        activity.settlementInfo.setShowValueCard(info.showValueCard);
                        activity.settlementInfo.setShowCoupon(info.showCoupon);
                        activity.settlementInfo.setProductCode(info.productCode);
                        // The organisation and date come from the activity's current selection
                        // rather than from the reply, so the values sent on are whatever was
                        // selected when the reply arrives.
                        activity.settlementInfo.setOrgName(activity.selectedOrgName);
                        activity.settlementInfo.setOrgCode(activity.selectedOrgCode);
                        activity.settlementInfo.setRegDate(activity.selectedDate);

                        bundle.putSerializable("settlement_show_info", activity.settlementInfo);
                        activity.openActivity(CommonSettlementActivity.class, bundle);

                        activity.dismissDialog();
                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("onFailed onSuccess >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
