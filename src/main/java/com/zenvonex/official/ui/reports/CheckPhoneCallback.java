/*
 * Handles the reply to verifying the SMS code on CheckPhoneActivity. Code 1 opens the same choice
 * dialog used after adding a report, and CheckPhoneDialogListener turns its buttons into
 * bindReport calls. Any other code shows a fixed toast instead of the server message.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class CheckPhoneCallback
implements ResultCallback {
  final CheckPhoneActivity activity;

  CheckPhoneCallback(CheckPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("checkPhone sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    // requestFlags[2] is cleared on both success and failure, and before parsing, so a malformed
    // reply also clears it.
    activity.requestFlags[2] = false;
    try {
      BaseAppResult appResult = JSON.parseObject(response.text, BaseAppResult.class);
      if (appResult.code == 1) {
        DialogUtils.getInstance().showDialog(activity.context, null, activity.getString(R.string.add_report_message), activity.getString(R.string.add_report_friends), null, activity.getString(R.string.add_report_myself), new CheckPhoneDialogListener(this), false, null);
      } else {
        ToastUtil.show(activity.context, "短信验证码不正确，请重新输入");
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("checkPhone onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
    activity.requestFlags[2] = false;
  }
}
