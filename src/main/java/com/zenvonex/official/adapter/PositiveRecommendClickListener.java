/*
 * Routes a tap on a product card to the adapter's listener: a product whose ifHasPositive is 1
 * goes to clickToDetail, and any other value, including 0, goes to clickToList.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.PositiveRecommendProduct;

class PositiveRecommendClickListener implements View.OnClickListener {
    final PositiveRecommendAdapter adapter;
    final PositiveRecommendProduct product;

    PositiveRecommendClickListener(PositiveRecommendAdapter adapter, PositiveRecommendProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        if (product.ifHasPositive == 1) {
            adapter.listener.clickToDetail(product);
        } else {
            adapter.listener.clickToList(product);
        }
    }
}
