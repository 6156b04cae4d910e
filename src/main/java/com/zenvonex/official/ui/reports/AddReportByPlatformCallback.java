/*
 * Handles the server reply to adding a report by platform on AddReportActivity, following the same
 * steps as the card-number reply. It clears submitting and closes the dialog first. Code 1 then
 * opens a choice dialog handled by PlatformReportDialogListener or forwards to the complaint or
 * phone-check screens, code 2 requests a session, and code 3 sends the user to login.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsAddInfo;
import com.zenvonex.official.entity.ReportsAddResult;

class AddReportByPlatformCallback
implements ResultCallback {
  final AddReportActivity activity;

  AddReportByPlatformCallback(AddReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.e(">>>>>>>addReportByPlatform onSuccess : " + response.text);
    // Reset before parsing, so it is cleared even when the body cannot be parsed.
    activity.submitting = false;
    activity.dismissDialog();
    try {
      ReportsAddResult addResult = JSON.parseObject(response.text, ReportsAddResult.class);
      // Unlike the card-number reply, there are no verification-code cases: 30000 and 30001 fall
      // to default and only show the message.
      switch (addResult.code) {
      default: 
        ToastUtil.show(activity.context, addResult.message);
        break;
      case 1: 
        // Only the first result is read. An empty list, or an entry code other than 001, 002 or
        // 003, leaves the screen unchanged.
        if (addResult.results.size() > 0) {
          ReportsAddInfo addInfo = addResult.results.get(0);
          if ("001".equals(addInfo.code)) {
            DialogUtils.getInstance().showDialog(activity.context, null, activity.getString(R.string.add_report_message), activity.getString(R.string.add_report_friends), null, activity.getString(R.string.add_report_myself), new PlatformReportDialogListener(this), false, null);
          } else if ("002".equals(addInfo.code)) {
            ToastUtil.show(activity.context, R.string.add_report_complaint_tips);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", addInfo.phoneNum);
            bundle.putString("cardNum", addInfo.cardNum);
            activity.openActivity(FindReportByComplaintActivity.class, bundle);
            activity.finish();
          } else if ("003".equals(addInfo.code)) {
            Bundle bundle = new Bundle();
            bundle.putString("cardNum", addInfo.cardNum);
            bundle.putString("phoneNum", addInfo.phoneNum);
            bundle.putString("bindedPhoneNum", addInfo.bindedPhoneNum);
            activity.openActivity(CheckPhoneActivity.class, bundle);
            activity.finish();
          }
        }
        break;
      case 2: 
        activity.getSessionId();
        break;
      case 3: 
        activity.gotoLogin();
        // Code 3 also shows the server message after starting login, which the card-number reply
        // does not do.
        ToastUtil.show(activity.context, addResult.message);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.e(">>>>>>>addReportByPlatform onFailed");
    activity.submitting = false;
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
