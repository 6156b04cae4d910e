/*
 * Handles the reply to binding a checked report on CheckPhoneActivity. The server message is
 * always shown, and only code 1 closes the screen; any other code leaves it open.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class BindReportCallback
implements ResultCallback {
  final CheckPhoneActivity activity;

  BindReportCallback(CheckPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("bindReport sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    try {
      // A body that fails to parse, or parses to null, throws here and is only printed, with no
      // toast.
      BaseAppResult appResult = JSON.parseObject(response.text, BaseAppResult.class);
      ToastUtil.show(activity.context, appResult.message);
      if (appResult.code == 1) {
        activity.finish();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("bindReport onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
