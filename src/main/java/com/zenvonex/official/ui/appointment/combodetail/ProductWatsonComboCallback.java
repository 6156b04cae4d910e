/*
 * Handles the combo detail response for ProductWatsonComboDetailActivity. Code 1 stores the first
 * result, fills the booking name only if it was empty, renders the header and price, then closes
 * the dialog. Code 2 requests a new session id and code 3 opens login; neither closes the dialog
 * here. Other codes close it with the server message. Empty text, or any exception while parsing
 * or rendering, closes it with the generic failure text.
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
 * 获取套餐详情的回调
 */
class ProductWatsonComboCallback implements ResultCallback {

    final ProductWatsonComboDetailActivity activity;

    ProductWatsonComboCallback(ProductWatsonComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboDetail onSuccess >>>>> " + response.text);
        if (StringUtils.isEmpty(response.text) == false) {
            try {
                PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
                switch (result.code) {
                    case 1:
                        activity.comboDetail = result.results.get(0);
                        // 赋值套餐名称到预约列表中
                        if (StringUtils.isEmpty(activity.dentistryInfo.productName)) {
                            activity.dentistryInfo.productName = activity.comboDetail.comboName;
                        }

                        // initHeader runs before updatePriceText, which also copies salePrice into
                        // dentistryInfo. An exception in either one skips dismissDialog() and
                        // falls through to the generic failure message.
                        activity.initHeader(activity.comboDetail);
                        activity.updatePriceText(activity.comboDetail);
                        activity.dismissDialog();
                        break;
                    case 2:
                        // 需要重新获取SessionId
                        activity.getSessionId();
                        break;
                    case 3:
                        // 需要重新登录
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
    public void onFailed(VolleyError volleyError) {
        // Logs the error's localized message before closing the dialog and showing the network
        // toast.
        LogUtils.e("getComboDetail onFailed >>>>> " + volleyError.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
