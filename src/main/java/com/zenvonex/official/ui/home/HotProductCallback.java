/*
 * Handles the hot-product reply: for code 1 with at least one result, it replaces the contents of
 * the fragment's listData and tells listAdapter to redraw. An empty or failed reply leaves the
 * list as it was.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HomeProductBean;
import com.zenvonex.official.entity.HomeProductList;

import java.util.ArrayList;

class HotProductCallback implements ResultCallback {
    final HomeFragmentNew homeFragment;

    HotProductCallback(HomeFragmentNew hfn) {
        this.homeFragment = hfn;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHotProductList sucess>>>>>>" + response.text);
        try {
            HomeProductList productList = JSON.parseObject(response.text, HomeProductList.class);
            if (productList != null && productList.code == 1) {
                ArrayList<HomeProductBean> products = productList.results;
                if (products != null && products.size() > 0) {
                    // The list is cleared and refilled in place rather than swapped for a new one,
                    // so the adapter, which holds this same list object, sees the new items.
                    this.homeFragment.listData.clear();
                    this.homeFragment.listData.addAll(products);
                    this.homeFragment.listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // A failure is only logged; the previously shown products stay.
        LogUtils.d("getHotProductList onHttpFailed>>>>>>" + error.getMessage());
    }
}
