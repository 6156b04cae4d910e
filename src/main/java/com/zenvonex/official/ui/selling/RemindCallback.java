/*
 * Reads a reminder count from the server and shows it on both the header and floating filter bars;
 * only a code-1 reply changes anything.
 */
package com.zenvonex.official.ui.selling;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.RemindResult;

class RemindCallback implements ResultCallback {
    final GeneListFragmentNew fragment;

    RemindCallback(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        RemindResult remindResult;
        LogUtils.e("getRemind onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                remindResult = JSON.parseObject(response.text, RemindResult.class);
                switch (remindResult.code) {
                    case 1:
                        // The count is the first element of results, shown unchanged on both bars.
                        int num = remindResult.results.get(0);
                        fragment.headerView.getFilterView().setTvFilterRemind(num);
                        fragment.filterView.setTvFilterRemind(num);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // A failed request stops the list's pull-to-refresh indicator but leaves the remind counts
        // as they were.
        fragment.listView.stopRefresh();

        LogUtils.e("getRemind onHttpFailed>>>>>>" + error.toString());
    }
}
