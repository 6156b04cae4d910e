/*
 * Supplies an OrderEvaluateView's tag banner with its page layout and with TagHolder instances
 * bound to that view, so every page reads and updates the same selected tags.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.zenvonex.official.R;

/**
 * 创建评价标签分页的 Holder
 */
class TagHolderFactory implements com.bigkoo.convenientbanner.c.a {

    final OrderEvaluateView owner;

    TagHolderFactory(OrderEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public OrderEvaluateView.TagHolder createHolder(View itemView) {
        return owner.new TagHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_evaluate;
    }
}
