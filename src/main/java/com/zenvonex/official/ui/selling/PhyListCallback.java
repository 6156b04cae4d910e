/*
 * Handles the product list reply: a code-1 reply with records goes to bindListData, an empty one
 * to showEmptyList, and any other code shows the server's message. On each path the refresh and
 * load-more indicators are stopped, and a failed load-more steps pageNo back so the same page is
 * asked for again.
 */
package com.zenvonex.official.ui.selling;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.SellingListResult;

class PhyListCallback implements ResultCallback {
    final GeneListFragmentNew fragment;

    PhyListCallback(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPhyList sucess>>>>>>" + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                SellingListResult result = JSON.parseObject(response.text, SellingListResult.class);
                switch (result.code) {
                    case 1:
                        // Records come only from the first results entry; an empty first page goes
                        // to showEmptyList.
                        if (result.results != null && result.results.size() > 0 && result.results.get(0).pageRecord.size() > 0) {
                            fragment.bindListData(result.results.get(0).pageRecord);
                        } else {
                            fragment.showEmptyList();
                        }
                        fragment.dismissProgressDialog();
                        break;
                    default:
                        if (fragment.isLoadMore) {
                            fragment.pageNo--;
                        }
                        // Other codes show the server's message; showMessage also closes the
                        // progress dialog.
                        fragment.showMessage(result.message);
                        break;
                }
                fragment.listView.stopRefresh();
                fragment.listView.stopLoadMore();
                // Returning here skips the generic failure message below, which only the catch and
                // empty-text paths reach.
                return;
            } catch (Exception e) {
                if (fragment.isLoadMore) {
                    fragment.pageNo--;
                }
                fragment.dismissProgressDialog();
                fragment.listView.stopRefresh();
                fragment.listView.stopLoadMore();
                e.printStackTrace();
            }
        } else {
            if (fragment.isLoadMore) {
                fragment.pageNo--;
            }
            fragment.dismissProgressDialog();
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
        // isAdded guards getString, which needs the fragment attached to an activity.
        if (fragment.isAdded()) {
            fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getPhyList onFailed>>>>>>" + error.toString());
        fragment.dismissProgressDialog();
        if (fragment.isLoadMore)
            fragment.pageNo--;
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        LogUtils.d("ggetCount>>>>>>" + fragment.listAdapter.getCount());
        // For layout type 5 the available height is screen height minus status bar minus 141.5 dp;
        // e.g. 1920 − 72 − about 424 px at 3x density leaves about 1424 px.
        if (fragment.layoutType == 5) {
            fragment.availableHeight = DeviceInfo.getAllScreenHeight(fragment.activity) - DeviceInfo.getStatusBarHeight(fragment.activity) - DeviceInfo.dip2px(fragment.activity, 141.5f);
        }
        // On network failure the adapter gets null data and no message is shown.
        fragment.setAdapterData(null, true, 0);
    }
}
