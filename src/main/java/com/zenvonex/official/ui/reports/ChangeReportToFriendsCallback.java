/*
 * Handles the reply to changeReportToFriends on AddReportActivity. The server message is always
 * shown, and code 1 adds a fixed confirmation toast and closes the screen.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class ChangeReportToFriendsCallback
implements ResultCallback {
  final AddReportActivity activity;

  ChangeReportToFriendsCallback(AddReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("changeReportToFriends sucess>>>>>>" + response.text);
    // Hidden before parsing, so the dialog does not stay up when parsing throws.
    activity.getProgressDialog().hide();
    try {
      BaseAppResult appResult = JSON.parseObject(response.text, BaseAppResult.class);
      ToastUtil.show(activity.context, appResult.message);
      if (appResult.code == 1) {
        ToastUtil.show(activity.context, "绑定成功");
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
    LogUtils.d("changeReportToFriends onHttpFailed>>>>>>" + error.getMessage());
    // The failure path calls dismissDialog instead of hiding the progress dialog directly.
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
