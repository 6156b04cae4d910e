/*
 * Fills FriendsReportsActivity's list from the reply listing friends' reports. The shared reports
 * list is cleared and refilled, and then the adapter is told to redraw. A null reply or a code
 * other than 1 leaves the shown list unchanged.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MyReportsResult;

class FriendsReportsListCallback
implements ResultCallback {
  final FriendsReportsActivity activity;

  FriendsReportsListCallback(FriendsReportsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse response) {
    LogUtils.d("getFriendsReportsList sucess>>>>>>" + response.text);
    activity.getProgressDialog().hide();
    try {
      MyReportsResult result = JSON.parseObject(response.text, MyReportsResult.class);
      if (result != null && result.code == 1) {
        // Clearing first makes each reply replace the list instead of appending to it. Notifying
        // even when results are empty removes the old rows from view.
        activity.reports.clear();
        if (result.results.size() > 0) {
          activity.reports.addAll(result.results);
        }
        activity.adapter.notifyDataSetChanged();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      activity.getProgressDialog().hide();
    }
  }

  @Override
  public void onFailed(VolleyError error) {
    LogUtils.d("getFriendsReportsList onHttpFailed>>>>>>" + error.getMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
