/*
 * Handles the reply to requesting an SMS code on CheckPhoneActivity. Code 1 starts
 * CheckPhoneCountdownTicker and confirms with a toast; other codes show the server message.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class GetAuthCodeCallback
implements ResultCallback {
  final CheckPhoneActivity activity;

  GetAuthCodeCallback(CheckPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("getAuthCode onSuccess >>>>> " + response.text);
    activity.getProgressDialog().hide();
    // requestFlags[1] is cleared on every reply. During a countdown the handler sets it true again
    // on each tick until the count reaches zero.
    activity.requestFlags[1] = false;
    try {
      BaseAppResult appResult = JSON.parseObject(response.text, BaseAppResult.class);
      if (appResult.code == 1) {
        // The 1 ms delay makes the first tick run almost at once, so the full count shows right
        // away.
        activity.countdownHandler.postDelayed(activity.countdownRunnable, 1);
        ToastUtil.show(activity.context, "验证码发送成功，请注意查收");
      } else {
        ToastUtil.show(activity.context, appResult.message);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("getAuthCode onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.context, error);
    activity.requestFlags[1] = false;
  }
}
