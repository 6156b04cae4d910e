/*
 * Applies the reply to a filter tag request to HospitalComboListActivity, storing the tag list on
 * it and marking the first tag checked. Each tag's category selects an adapter: 0 and 5 for
 * products, 1001 for activities and 1002 for news. The first tag's category then starts the
 * matching load. Both filter bars get the tags, and the top bar's click listener is fired for the
 * first tag item. An empty, unparsable or tagless reply shows the generic failure message, while a
 * transport error only closes the dialog.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrgDetailTagListResult;

class OrgTagCallback implements ResultCallback {

    final HospitalComboListActivity activity;

    OrgTagCallback(HospitalComboListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getTag onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                OrgDetailTagListResult result = JSON.parseObject(response.text, OrgDetailTagListResult.class);
                if (null != result) {
                    // A null results list makes size() throw here, and the catch then falls
                    // through to the failure message.
                    LogUtils.d("333getOrgTag sucess>>>>>>" + result.results.size());
                    activity.filterTags = result.results;
                    if (activity.filterTags != null && !activity.filterTags.isEmpty()) {
                        activity.filterTags.get(0).checked = true;
                        // Each known category in turn gets its adapter attached and refilled with
                        // the activity's current list, so categoryId ends at the last tag's value
                        // until it is reset below.
                        for (int i = 0; i < activity.filterTags.size(); i++) {
                            activity.categoryId = activity.filterTags.get(i).getCategoryId();
                            switch (activity.categoryId) {
                                case 0:
                                case 5:
                                    activity.smoothListView.setAdapter(activity.productAdapter);
                                    activity.productAdapter.setData(activity.productList, true, 1);
                                    break;

                                case 1001:
                                    activity.smoothListView.setAdapter(activity.activityAdapter);
                                    activity.activityAdapter.setData(activity.activityList, true, 1);
                                    break;

                                case 1002:
                                    activity.smoothListView.setAdapter(activity.newsAdapter);
                                    activity.newsAdapter.setData(activity.newsList, true, 1);
                                    break;

                                // Categories other than 0, 5, 1001 and 1002 change no adapter.
                                default:
                                    break;
                            }
                        }
                        // The first tag, already checked, becomes the active category, and its
                        // param is stored before the matching load method is called.
                        activity.categoryId = activity.filterTags.get(0).getCategoryId();
                        activity.categoryParam = activity.filterTags.get(0).getParam();
                        switch (activity.categoryId) {
                            case 0:
                            case 5:
                                activity.smoothListView.setAdapter(activity.productAdapter);
                                activity.loadProducts();
                                break;

                            case 1001:
                                activity.smoothListView.setAdapter(activity.activityAdapter);
                                activity.loadActivities();
                                break;

                            case 1002:
                                activity.smoothListView.setAdapter(activity.newsAdapter);
                                activity.loadNews();
                                break;

                            default:
                                break;
                        }
                        activity.typeFilterView.getFilterView().setData(activity.filterTags);
                        // 设置过滤栏数据
                        activity.topFilterView.setData(activity.filterTags);
                        // The click listener runs while the bar is visible but fully transparent;
                        // afterwards the bar is hidden again and its opacity restored to 1.
                        activity.topFilterView.setAlpha(0);
                        activity.topFilterView.setVisibility(View.VISIBLE);
                        activity.topFilterView.clickListener.onClicked(activity.typeFilterView.getFilterView().tagItems.get(0));
                        activity.topFilterView.setVisibility(View.GONE);
                        activity.topFilterView.setAlpha(1);
                        // Returning skips the failure message, which is shown only for an empty
                        // body, a null parse, an empty tag list or a thrown exception.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        // Transport errors close the dialog without a message and leave the filter tags and
        // adapters as they were.
        LogUtils.e("getTag onSuccess >>>>> " + error.toString());
        activity.dismissDialog();
    }

}
