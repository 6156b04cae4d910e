/*
 * Handles the server reply to adding a coupon by code for CouponsListActivity. Code 1 clears the
 * input box and reloads the list that matches the activity's mode. Codes 2 and 3 hand off to the
 * activity's session and login paths. Any other code, or an empty or unparsable reply, closes the
 * progress dialog with a message.
 */
package com.zenvonex.official.ui.coupons;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class AddCouponsCallback implements ResultCallback {

    final CouponsListActivity activity;

    AddCouponsCallback(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("addCoupons onSuccess >>>>> " + response.text);

        // The do/while(false) lets each failure branch break straight to the end without nested
        // else blocks.
        do {
          if (StringUtils.isEmpty(response.text)) {
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                break;
            }
            try {
                BaseAppResult baseResult = JSON.parseObject(response.text,
                        BaseAppResult.class);
                if (null == baseResult) {
                    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                    break;
                }

                switch (baseResult.code) {
                    case 1:
                        // Success leaves the progress dialog open; it is closed by the result
                        // handler of the reload started below.
                        activity.couponInput.setText("");
                        // fromType 10000 is the user's own list, so any other value reloads the
                        // coupons usable for the current payment instead.
                        if (activity.fromType != 10000) {
                            activity.requestPayCouponsList();
                        } else {
                            activity.requestCouponsList();
                        }
                        ToastUtil.show(activity.getApplicationContext(), baseResult.message);
                        break;

                    case 2:
                        activity.getSessionId();
                        break;

                    case 3:
                        activity.gotoLogin();
                        break;

                    default:
                        activity.dismissDialog(baseResult.message);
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
        // A network failure only closes the dialog and shows a toast, and leaves paging state
        // untouched.
        LogUtils.e("addCoupons onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
