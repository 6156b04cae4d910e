/*
 * Parses the reply to the payment coupon-list request the same way as the own-list reply. The
 * first result page goes to CouponsListActivity.handleCouponsResult, which also marks the coupon
 * already applied to the payment. Codes 2 and 3 go to the session and login paths, other codes
 * show the server message, and an empty or unparsable reply shows a generic failure.
 */
package com.zenvonex.official.ui.coupons;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponsResult;

class PayCouponsCallback implements ResultCallback {

    final CouponsListActivity activity;

    PayCouponsCallback(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPayCouponsList onSuccess >>>>> " + response.text);

        // The do/while(false) lets each failure branch break straight to the end.
        do {
            if (StringUtils.isEmpty(response.text)) {
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                break;
            }
            try {
                CouponsResult couponsResult = JSON.parseObject(response.text,
                        CouponsResult.class);
                if (null == couponsResult) {
                    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                    break;
                }

                switch (couponsResult.code) {
                    case 1:
                        // A null or empty results list throws here and ends in the catch with the
                        // generic failure message.
                        activity.handleCouponsResult(couponsResult.results.get(0));
                        break;

                    case 2:
                        activity.getSessionId();
                        break;

                    case 3:
                        activity.gotoLogin();
                        break;

                    default:
                        activity.dismissDialog(couponsResult.message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            }
        } while (false);
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getPayCouponsList onFailed >>>>> " + error.toString());
        // Goes through handleNetError, so a failed load-more steps pageIndex back.
        activity.handleNetError(error);
    }
}
