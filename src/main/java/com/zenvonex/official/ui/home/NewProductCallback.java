/*
 * Handles the new-product reply: for code 1 with at least one result, it replaces the contents of
 * the fragment's productList and tells productAdapter to redraw. An empty reply, an error or a
 * failed request leaves the list unchanged.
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

class NewProductCallback implements ResultCallback {
    final HomeFragmentNew homeFragment;

    NewProductCallback(HomeFragmentNew hfn) {
        this.homeFragment = hfn;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getNewProductList sucess>>>>>>" + response.text);
        try {
            HomeProductList productList = JSON.parseObject(response.text, HomeProductList.class);
            if (productList != null && productList.code == 1) {
                ArrayList<HomeProductBean> products = productList.results;
                if (products != null && products.size() > 0) {
                    // The list is refilled in place because productAdapter keeps a reference to
                    // this same list object; swapping in a new list would not show up.
                    this.homeFragment.productList.clear();
                    this.homeFragment.productList.addAll(products);
                    this.homeFragment.productAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // A failure is only logged; the previous products stay visible.
        LogUtils.d("getNewProductList onHttpFailed>>>>>>" + error.getMessage());
    }
}
