/*
 * Handles the topic list request sent by HelpListActivity. Non-empty response text is parsed as
 * JSON into HelpTopic. With code 1 and a non-empty result, the activity's topics are replaced, its
 * adapter is refreshed and the progress dialog is closed. All other outcomes end in dismissDialog
 * with the failure message, and network errors are logged and toasted.
 */
package com.zenvonex.official.ui.help;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpTopic;

class HelpTopicResponseListener implements ResultCallback {
  final HelpListActivity activity;

  HelpTopicResponseListener(HelpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(NetResponse result) {
    LogUtils.d("getHelpList onHttpSuccess >>>>> " + result.text);
    if (!StringUtils.isEmpty(result.text)) {
      try {
        HelpTopic response = JSON.parseObject(result.text, HelpTopic.class);
        // Only code 1 returns early; other codes, empty text and parse exceptions all fall through
        // to the failure call at the end.
        switch (response.code) {
          case 1:
            // An empty result with code 1 shows the failure toast but keeps the topics already
            // shown.
            if (response.results.size() == 0) {
              ToastUtil.show(activity.getApplicationContext(),
                  activity.getString(R.string.msg_operate_failed));
            } else {
              activity.topics.clear();
              activity.topics.addAll(response.results);
              // Unlike the category list, this list's height is not recomputed after the change.
              activity.topicAdapter.notifyDataSetChanged();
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
    LogUtils.d("getHelpList onHttpFailed >>>>> " + error.getMessage());
    // A network failure closes the dialog and shows a network error toast instead of the generic
    // message.
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
