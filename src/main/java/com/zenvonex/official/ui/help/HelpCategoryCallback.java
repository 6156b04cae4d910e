/*
 * Handles the help-category request for the help center screen by parsing the JSON body into a
 * HelpCategory. On code 1 with a non-empty list, it replaces the activity's categories, refreshes
 * the adapter and resets the list view's height. Every path dismisses the activity's progress
 * dialog; an empty body, a parse error or any code other than 1 dismisses it with the
 * operation-failed message.
 */
package com.zenvonex.official.ui.help;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpCategory;
import com.zenvonex.official.network.RequestCallback;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class HelpCategoryCallback implements RequestCallback {
    final HelpCenterActivity activity;

    HelpCategoryCallback(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        LeafLogger.d("getHelpCategory onHttpSuccess >>>>> " + httpResponse.body);
        if (!StringUtil.isEmpty(httpResponse.body)) {
            try {
                HelpCategory result = JSON.parseObject(httpResponse.body, HelpCategory.class);
                switch (result.code) {
                    case 1:
                        // Code 1 with an empty list counts as handled: the current categories stay
                        // as they are, a failure toast is shown, and the method returns after a
                        // plain dismissal.
                        if (result.results.size() == 0) {
                            ToastUtil.show(activity.getApplicationContext(),
                                    activity.getString(R.string.msg_operate_failed));
                        } else {
                            activity.categories.clear();
                            activity.categories.addAll(result.results);
                            activity.categoryAdapter.notifyDataSetChanged();

                            // 重置height
                            ListViewUtil.setListViewHeight(activity.categoryList);
                        }
                        activity.dismissDialog();
                        return;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only printed, including one from a missing results list, so
                // control falls through to the failure dismissal below.
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
