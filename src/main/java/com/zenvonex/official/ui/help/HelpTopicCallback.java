/*
 * Handles the help-topic request for the topic list screen by parsing the JSON body into a
 * HelpTopic. On code 1 with results, it replaces the activity's topics and notifies the adapter.
 * Each path dismisses the progress dialog: an empty or unparsable body, or any code other than 1,
 * dismisses it with the operation-failed message, and a network failure logs the error and shows a
 * network error toast.
 */
package com.zenvonex.official.ui.help;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpTopic;
import com.zenvonex.official.network.RequestCallback;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class HelpTopicCallback implements RequestCallback {
    final HelpListActivity activity;

    HelpTopicCallback(HelpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        LeafLogger.d("getHelpList onHttpSuccess >>>>> " + httpResponse.body);
        if (!StringUtil.isEmpty(httpResponse.body)) {
            try {
                HelpTopic result = JSON.parseObject(httpResponse.body, HelpTopic.class);
                switch (result.code) {
                    case 1:
                        // Code 1 with no topics shows a failure toast, leaves the current list
                        // untouched and returns after a plain dismissal.
                        if (result.results.size() == 0) {
                            ToastUtil.show(activity.getApplicationContext(),
                                    activity.getString(R.string.msg_operate_failed));
                        } else {
                            activity.topics.clear();
                            activity.topics.addAll(result.results);
                            activity.topicAdapter.notifyDataSetChanged();
                        }
                        activity.dismissDialog();
                        return;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only printed, so control reaches the failure dismissal below.
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.d("getHelpList onHttpFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
