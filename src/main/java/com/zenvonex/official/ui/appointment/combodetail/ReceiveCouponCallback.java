/*
 * Handles the reply to a coupon request made from a ProductBaseCouponsActivity. Code 1 sets
 * statusType to 6 on the coupon at selectedCouponType, refreshes the adapter and closes the dialog
 * with the success text. Code 2 fetches a session id and code 3 opens login, and neither closes
 * the dialog here. Other codes show the server message, and empty text or a parse error shows the
 * generic failure text.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class ReceiveCouponCallback implements ResultCallback {

    final ProductBaseCouponsActivity activity;

    ReceiveCouponCallback(ProductBaseCouponsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("receiveCoupon onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("receiveCoupon onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                switch (result.code) {
                    case 1:
                        // selectedCouponType is used as a list index, so it must still point at
                        // the coupon the request was sent for when this reply arrives.
                        activity.coupons.get(activity.selectedCouponType).statusType = 6;
                        activity.couponAdapter.notifyDataSetChanged();
                        activity.dismissDialog(activity.getString(R.string.coupons_receive_success));
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(result.message);
                        return;
                }
            }
            catch(Exception e) {
                // After an exception, control falls through to the generic failure message below.
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
