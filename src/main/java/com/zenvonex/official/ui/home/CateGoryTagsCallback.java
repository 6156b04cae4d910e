/*
 * Loads the category tag list for CateGoryActivity by appending the parsed results to its tags and
 * refreshing the adapter. The progress dialog is closed on both success and network failure, and a
 * failure also shows a network-error toast.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.CateGoryTagList;

class CateGoryTagsCallback implements ResultCallback {
    final CateGoryActivity activity;

    CateGoryTagsCallback(CateGoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getQucikTags sucess>>>>>>" + response.text);
        try {
            CateGoryTagList list = JSON.parseObject(response.text, CateGoryTagList.class);
            // Results are appended without clearing the list first. A null list or null results
            // throws here and the catch skips the refresh, but the dialog is still dismissed
            // below.
            activity.tags.addAll(list.results);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.getProgressDialog().dismiss();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getQucikTags onHttpFailed>>>>>>" + e.getMessage());
        activity.getProgressDialog().dismiss();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
