/*
 * Scrolls a horizontal row of item views and can center a tapped item. Items go through
 * addItemView into a vertical-centered horizontal LinearLayout that the constructor creates as the
 * only child. Each item is tagged with its position, which onClicked reads back to find the item
 * and smooth-scroll it to the middle. Scroll changes are forwarded to an optional
 * ScrollChangeListener.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenvonex.official.R;

/**
 * 横向滚动视图。
 *
 * 使用：
 * 使用onClicked自行触发元素居中。
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView  {

    /**
     * 内容容器：线性布局。
     */
    private LinearLayout container = null;

    /**
     * Optional. It stays null until setScrollViewListener is called, and onScrollChanged skips it
     * while null.
     */
    private ScrollChangeListener scrollListener = null;


    public interface ScrollChangeListener {

        void onMyScrollChanged(CenterShowHorizontalScrollView
                                       sv, int l, int t, int oldl, int oldt);
    }


    /**
     * 构造函数。
     *
     * @param context - 上下文对象。
     * @param attrset - 属性集。
     */
    public CenterShowHorizontalScrollView(Context context, AttributeSet attrset) {
        super(context, attrset);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its width so it can grow wider than the scroll view, and it fills
        // the height.
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, lp);
    }


    /**
     * 元素单击回调。
     *
     * @param view - 单击的元素。
     */
    public void onClicked(View view) {

        // Views that were not added through addItemView carry no position tag and are ignored.
        if(view.getTag(R.id.item_position)==null) {
            return;
        }

        int position = (Integer) view.getTag(R.id.item_position);
        // The stored position is used as a child index, so it must match the order in which items
        // were added to the container.
        View itemView = this.container.getChildAt(position);
        //item元素宽度
        int itemWidth = itemView.getWidth();
        //当前容器宽度
        int scrollWidth = this.getWidth();
        // The offset that puts the item's center at the view's center. For example, a 1080px view
        // and a 200px item give 540 − 100 = 440, so an item whose left edge is at 1000 scrolls to
        // 560.
        int scrollTo = scrollWidth / 2 - itemWidth / 2;

        smoothScrollTo(itemView.getLeft()-scrollTo,0);
    }


    public LinearLayout getLinear(){
        return this.container;
    }


    public void addItemView(View view, int position) {
        // The position is stored under the item_position key so that onClicked can find this view
        // again among the container's children.
        view.setTag(R.id.item_position, position);
        this.container.addView(view);
    }


    /**
     * 设置滚动监听。
     *
     * @param listener
     */
    public void setScrollViewListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onMyScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
