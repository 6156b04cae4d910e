/*
 * Reacts to the reply for a complaint-based report from FindReportByComplaintActivity. Code 1
 * confirms, broadcasts and closes the screen, any other code shows the server message, and a
 * network failure shows an error.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

/**
 * Handles the complaint submission reply. isClick is cleared on success and failure so the form
 * can be sent again.
 */
class AddReportByComplaintCallback
implements ResultCallback {
  final FindReportByComplaintActivity activity;

  AddReportByComplaintCallback(FindReportByComplaintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("addReportByComplaint sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    // Cleared before parsing, so even a reply that fails to parse lets the user send again.
    activity.isClick = false;
    try {
      BaseAppResult appResult = JSON.parseObject(response.text, BaseAppResult.class);
      if (appResult.code == 1) {
        ToastUtil.show(activity.context, "提交成功，我们会在5个工作日内处理");
        // Sent before finish, so any receiver registered for this action is told that a report was
        // added.
        activity.sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
        activity.finish();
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
    LogUtils.d("addReportByComplaint onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
    activity.isClick = false;
  }
}
