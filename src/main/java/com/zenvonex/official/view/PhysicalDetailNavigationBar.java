/*
 * A bar of four tabs numbered 1 to 4, the same numbers used for both clicks and selection. A click
 * only reports the tab's number to the NavItemListener. The highlight moves only when the caller
 * passes a number to setSelectedView, so the caller decides which tab is active. setNavState hides
 * trailing tabs when fewer than four are needed. At construction only the first tab's text is
 * marked selected.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;

/**
* @类说明:体检套餐详情顶部导航按钮
*/

public class PhysicalDetailNavigationBar extends LinearLayout implements View.OnClickListener {
    /** 导航按钮接口监听事件 */
    private NavItemListener navListener;
    /** 第一个导航按钮布局 */
    private LinearLayout itemOne;
    /** 第二个导航按钮布局 */
    private LinearLayout itemTwo;
    /** 第三个导航按钮布局 */
    private LinearLayout itemThree;
    /** 第四个导航按钮布局 */
    private LinearLayout itemFour;
    /** 第一个导航按钮文字 */
    private TextView textOne;
    /** 第二个导航按钮文字 */
    private TextView textTwo;
    /** 第三个导航按钮文字 */
    private TextView textThree;
    /** 第四个导航按钮文字 */
    private TextView textFour;
    /** 第一个导航按钮下划线图片 */
    private ImageView imageOne;
    /** 第二个导航按钮下划线图片 */
    private ImageView imageTwo;
    /** 第三个导航按钮下划线图片 */
    private ImageView imageThree;
    /** 第四个导航按钮下划线图片 */
    private ImageView imageFour;

    /** 设置导航按钮点击监听事件 */
    public void setOnNavItemOncickListener(NavItemListener listener) {
        // This replaces any earlier listener; with null, clicks report nothing.
        navListener = listener;
    }

    /** 上下文 */
    private Context context;

    public PhysicalDetailNavigationBar(Context context) {
        this(context, null);
    }

    public PhysicalDetailNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context is kept in a field, but this class never reads it.
        this.context = context;
        initView(context, attrs);
    }

    /** 初始化View */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        // The layout is inflated with this bar as root, so every tab view lives inside this
        // layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.tijian_product_detail_navigation, this, true);
        itemOne = (LinearLayout) view.findViewById(R.id.llOne);
        itemTwo = (LinearLayout) view.findViewById(R.id.llTwo);
        itemThree = (LinearLayout) view.findViewById(R.id.llThree);
        itemFour = (LinearLayout) view.findViewById(R.id.llFour);
        textOne = (TextView) view.findViewById(R.id.tvOne);
        textTwo = (TextView) view.findViewById(R.id.tvTwo);
        textThree = (TextView) view.findViewById(R.id.tvThree);
        textFour = (TextView) view.findViewById(R.id.tvFour);
        imageOne = (ImageView) view.findViewById(R.id.ivOne);
        imageTwo = (ImageView) view.findViewById(R.id.ivTwo);
        imageThree = (ImageView) view.findViewById(R.id.ivThree);
        imageFour = (ImageView) view.findViewById(R.id.ivFour);
        // Only the text is marked selected here. The underline images keep the visibility the
        // layout gives them until setSelectedView runs.
        textOne.setSelected(true);
        bindClickListeners();
    }

    /** 绑定点击事件 */
    private void bindClickListeners() {
        // One shared handler serves all four tabs, and onClick tells them apart by view id.
        itemOne.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);
        itemFour.setOnClickListener(this);
    }

    /**
     * 设置选中按钮
     * @param index
     */
    public void setSelectedView(int index) {
        // Exactly one tab gets a visible underline and selected text. For example, index 3 shows
        // imageThree and selects textThree, then hides and deselects the other three. Any value
        // outside 1 to 4 leaves the bar unchanged.
        switch (index) {
            case 1:
                imageOne.setVisibility(VISIBLE);
                imageTwo.setVisibility(GONE);
                imageThree.setVisibility(GONE);
                imageFour.setVisibility(GONE);
                textOne.setSelected(true);
                textTwo.setSelected(false);
                textThree.setSelected(false);
                textFour.setSelected(false);
                break;
            case 2:
                imageTwo.setVisibility(VISIBLE);
                imageOne.setVisibility(GONE);
                imageThree.setVisibility(GONE);
                imageFour.setVisibility(GONE);
                textOne.setSelected(false);
                textTwo.setSelected(true);
                textThree.setSelected(false);
                textFour.setSelected(false);
                break;
            case 3:
                imageThree.setVisibility(VISIBLE);
                imageOne.setVisibility(GONE);
                imageTwo.setVisibility(GONE);
                imageFour.setVisibility(GONE);
                textOne.setSelected(false);
                textTwo.setSelected(false);
                textThree.setSelected(true);
                textFour.setSelected(false);
                break;
            case 4:
                imageFour.setVisibility(VISIBLE);
                imageOne.setVisibility(GONE);
                imageTwo.setVisibility(GONE);
                imageThree.setVisibility(GONE);
                textOne.setSelected(false);
                textTwo.setSelected(false);
                textThree.setSelected(false);
                textFour.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The ids map to 1 to 4, the same numbering setSelectedView takes, so the reported number
        // can be passed straight back to it. Clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.llOne:
                if (navListener != null) {
                    navListener.navItemOncick(1);
                }
                break;
            case R.id.llTwo:
                if (navListener != null) {
                    navListener.navItemOncick(2);
                }
                break;
            case R.id.llThree:
                if (navListener != null) {
                    navListener.navItemOncick(3);
                }
                break;
            case R.id.llFour:
                if (navListener != null) {
                    navListener.navItemOncick(4);
                }
                break;
        }

    }

    /**
     * 设置是否显示导航按钮
     * @param state
     */
    public void setNavState(int state){
        // The state is how many leading tabs stay. 2 hides tabs three and four, 0 hides all four,
        // and 4 or any unlisted value changes nothing. This method only hides tabs and never makes
        // one visible again.
        switch(state){
            case 0:
                itemOne.setVisibility(GONE);
                itemTwo.setVisibility(GONE);
                itemThree.setVisibility(GONE);
                itemFour.setVisibility(GONE);
                break;
            case 1:
                itemTwo.setVisibility(GONE);
                itemThree.setVisibility(GONE);
                itemFour.setVisibility(GONE);
                break;
            case 2:
                itemThree.setVisibility(GONE);
                itemFour.setVisibility(GONE);
                break;
            case 3:
                itemFour.setVisibility(GONE);
                break;
        }
    }

    /** 导航按钮接口监听事件 */
    public interface NavItemListener {
        /** 导航按钮点击事件 */
        void navItemOncick(int type);
    }
}
