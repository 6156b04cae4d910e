/*
 * Loads the product tag tree, gives it to the filter popup and both filter bars, and applies
 * homeTagCodes through markHomeTags when any are set. Every branch, including parse errors, empty
 * text and network failure, ends in getPhyList, so the product list loads even without tags. Parse
 * errors and empty replies show a tag-fetch message only while the fragment is attached.
 */
package com.zenvonex.official.ui.selling;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagResult;

class ProductTagCallback implements ResultCallback {
    final GeneListFragmentNew fragment;

    ProductTagCallback(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        ProductNewTagResult result;
        LogUtils.e("getProductTag onSuccess===>>" + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, ProductNewTagResult.class);
                // A null results list leaves the previous tagTree and the views unchanged, yet the
                // product list is still requested.
                if (result.results != null) {
                    fragment.tagTree = result.results;
                    for (int i = 0; i < fragment.tagTree.size(); i++) {
                        LogUtils.e("111onssss===>>" + fragment.layoutType + "====>>>" + fragment.tagTree.get(i).tagName);
                    }
                    fragment.filterPopup.setTag(fragment.tagTree);
                    fragment.headerView.getFilterView().setTag(fragment.tagTree);
                    fragment.filterView.setTag(fragment.tagTree);
                    // markHomeTags runs only after the views have the tree and only when
                    // homeTagCodes is non-empty.
                    if (fragment.homeTagCodes != null && fragment.homeTagCodes.size() > 0) {
                        LogUtils.e("size===>>>" + fragment.homeTagCodes.size());
                        fragment.markHomeTags(fragment.tagTree);
                    }
                }
                fragment.getPhyList();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("333onssss===>>" + e.toString());
                if (fragment.isAdded()) {
                    fragment.showMessage(fragment.activity.getResources().getString(R.string.get_tag_fail));
                }
                fragment.getPhyList();
            }
        } else {
            if (fragment.isAdded()) {
                fragment.showMessage(fragment.activity.getResources().getString(R.string.get_tag_fail));
            }
            fragment.getPhyList();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getProductTag onFailed===>>" + error.toString());
        // On network failure the progress dialog is closed here and the product list is still
        // fetched, with no message shown.
        fragment.dismissProgressDialog();
        fragment.getPhyList();
    }
}
