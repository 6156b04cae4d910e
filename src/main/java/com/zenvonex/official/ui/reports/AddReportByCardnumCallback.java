/*
 * Handles the server reply to adding a report by card number on AddReportActivity. Both outcomes
 * first clear submitting and close the progress dialog. The reply code then picks the next step: a
 * choice dialog handled by CardnumReportDialogListener, a jump to FindReportByComplaintActivity or
 * CheckPhoneActivity, a new session, the login screen, or an image verification code.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsAddInfo;
import com.zenvonex.official.entity.ReportsAddResult;

class AddReportByCardnumCallback
implements ResultCallback {
  final AddReportActivity activity;

  AddReportByCardnumCallback(AddReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.e(">>>>>>>addReportByCardnum onSuccess : " + response.text);
    // Cleared before parsing, so it is reset even when the body cannot be parsed.
    activity.submitting = false;
    activity.dismissDialog();
    try {
      // A parse failure, a null result or a null results list throws inside the try and is only
      // printed, so the screen stays as it is.
      ReportsAddResult addResult = JSON.parseObject(response.text, ReportsAddResult.class);
      // Any code not listed below only shows the server message; the order of labels inside a
      // switch does not change which one matches.
      switch (addResult.code) {
      default: 
        ToastUtil.show(activity.context, addResult.message);
        break;
      case 1: 
        // Only the first entry is read. An empty list, or an entry code other than 001, 002 or
        // 003, leaves the activity open with no feedback.
        if (addResult.results.size() > 0) {
          ReportsAddInfo addInfo = addResult.results.get(0);
          if ("001".equals(addInfo.code)) {
            DialogUtils.getInstance().showDialog(activity.context, null, activity.getString(R.string.add_report_message), activity.getString(R.string.add_report_friends), null, activity.getString(R.string.add_report_myself), new CardnumReportDialogListener(this), false, null);
          } else if ("002".equals(addInfo.code)) {
            ToastUtil.show(activity.context, R.string.add_report_complaint_tips);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", addInfo.phoneNum);
            bundle.putString("cardNum", addInfo.cardNum);
            activity.openActivity(FindReportByComplaintActivity.class, bundle);
            // Finishing after the card and phone numbers are handed on removes this screen from
            // the back stack.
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
        break;
      case 30000: 
        // Code 30000 reveals the image verification block, shows any message and loads a fresh
        // image; it does nothing if the block view is absent.
        if (activity.rlAutocodeVerify != null) {
          activity.rlAutocodeVerify.setVisibility(View.VISIBLE);
          if (!StringUtils.isEmpty(addResult.message)) {
            ToastUtil.show(activity.context, addResult.message);
          }
          VerifyCodeRequest.getInstance().getImgVerify(activity, activity.handler, activity.ivVerifyImg, activity.rlAutocodeVerify, 2);
        }
        break;
      case 30001: 
        if (!StringUtils.isEmpty(addResult.message)) {
          ToastUtil.show(activity.context, addResult.message);
        }
        // Code 30001 reloads the image and shows any message without changing the block's
        // visibility.
        VerifyCodeRequest.getInstance().getImgVerify(activity, activity.handler, activity.ivVerifyImg, activity.rlAutocodeVerify, 2);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.e(">>>>>>addReportByCardnum onFailed");
    activity.submitting = false;
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
