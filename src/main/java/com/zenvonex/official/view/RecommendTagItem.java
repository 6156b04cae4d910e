/*
 * A small view that inflates a tag layout into itself and shows one label. Each constructor calls
 * initView, which caches the single text view that setName later fills.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

/**
 * 推荐项目标签
 */
public class RecommendTagItem extends LinearLayout {

    private TextView tagName;

    public RecommendTagItem(Context context) {
        super(context);
        initView(context);
    }

    public RecommendTagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendTagItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is attached with this view as its root, so the tag text view is looked up inside
     * this view.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_recommend_tag, this, true);

        tagName = item.findViewById(R.id.recommend_item_tag);

    }

    public void setName(String name){
        tagName.setText(name);
    }
}
