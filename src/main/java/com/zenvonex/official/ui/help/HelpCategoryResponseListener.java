/*
 * Handles the help category request sent by HelpCenterActivity. Non-empty response text is parsed
 * as JSON into HelpCategory. With code 1 and a non-empty result list, the activity's categories
 * are replaced, its adapter is refreshed, the list view is resized and the progress dialog is
 * closed. Every other outcome ends in dismissDialog with the failure message.
 */
package com.zenvonex.official.ui.help;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpCategory;

class HelpCategoryResponseListener implements ResultCallback {
  final HelpCenterActivity activity;

  HelpCategoryResponseListener(HelpCenterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse result) {
    LogUtils.d("getHelpCategory onHttpSuccess >>>>> " + result.text);
    if (!StringUtils.isEmpty(result.text)) {
      try {
        HelpCategory response = JSON.parseObject(result.text, HelpCategory.class);
        // Only code 1 returns early; other codes, empty text and parse exceptions all fall through
        // to the failure call at the end.
        switch (response.code) {
          case 1:
            // An empty result with code 1 shows the failure toast and leaves the current
            // categories as they were.
            if (response.results.size() == 0) {
              ToastUtil.show(activity.getApplicationContext(),
                  activity.getString(R.string.msg_operate_failed));
            } else {
              activity.categories.clear();
              activity.categories.addAll(response.results);
              activity.categoryAdapter.notifyDataSetChanged();
              // The list height is recomputed after the adapter change, so it covers the new
              // items.
              ListViewUtil.setListViewHeight(activity.categoryList);
            }
            activity.dismissDialog();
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
    // A network failure closes the dialog and shows a network error toast instead of the generic
    // failure message.
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
