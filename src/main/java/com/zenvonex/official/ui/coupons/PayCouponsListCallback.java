/*
 * Handles the reply to CouponsListActivity's pay-coupons list request by mapping the result code
 * to an activity action. Code 1 passes the first result to handleCouponsResult, 2 asks for a new
 * session id, 3 logs out to the login screen, and any other code hides the dialog with the server
 * message. Transport errors go to handleNetError.
 */
package com.zenvonex.official.ui.coupons;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CouponsResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class PayCouponsListCallback implements HttpResponseListener {
  final CouponsListActivity activity;

  PayCouponsListCallback(CouponsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(HttpResponse response) {
    LeafLogger.e("getPayCouponsList onSuccess >>>>> " + response.body);
    // An empty body skips parsing and goes straight to the generic failure message below, as do a
    // null parse and any exception, including an empty results list on code 1.
    if (!StringUtil.isEmpty(response.body)) {
      try {
        CouponsResult _result = JSON.parseObject(response.body, CouponsResult.class);
        if (_result != null) {
          switch (_result.code) {
            case 1:
              activity.handleCouponsResult(_result.results.get(0));
              return;
            case 2: // 获取sessionid
              activity.getSessionId();
              return;
            case 3:
              activity.gotoLogin();
              return;
            default: // 获取优惠卷失败
              activity.dismissDialog(_result.message);
              return;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
  }

  @Override
  public void onFailed(VolleyError error) {
    LeafLogger.e("getPayCouponsList onFailed >>>>> " + error.toString());
    activity.handleNetError(error);
  }
}
