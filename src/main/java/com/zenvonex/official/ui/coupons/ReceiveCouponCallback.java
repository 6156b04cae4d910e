/*
 * Handles the server reply to a coupon-receive request and updates the coupon list, adapter and
 * dialog of the ReceiveCouponActivity it holds. A parsed result with code 1 marks the coupon at
 * the activity's current position as received and refreshes the list. Code 2 asks the activity for
 * a new session, and any other code shows the server's message.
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

class ReceiveCouponCallback implements ResultCallback {

  final ReceiveCouponActivity activity;

  ReceiveCouponCallback(ReceiveCouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.e("receiveCoupon onSuccess >>>>> " + response.text);
    // Empty text, or a body that fails to parse, skips the switch and falls through to the generic
    // failure message below.
    if (!StringUtils.isEmpty(response.text)) {
      try {
        BaseAppResult infoResult = JSON.parseObject(response.text, BaseAppResult.class);
        switch (infoResult.code) {
          case 1:
            // Requires activity.position to be a valid index into activity.coupons.
            activity.coupons.get(activity.position).statusType = 6;
            activity.adapter.notifyDataSetChanged();
            activity.dismissDialog(activity.getString(R.string.coupons_receive_success));
            return;
          case 2:
            // session expired: fetch a new one
            activity.getSessionId();
            return;
          default:
            activity.dismissDialog(infoResult.message);
            return;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.e("receiveCoupon onFailed >>>>> ");
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
