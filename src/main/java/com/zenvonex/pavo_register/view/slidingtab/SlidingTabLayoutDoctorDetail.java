/*
 * Builds a tab row for a ViewPager with one equal-width TextView per page, titled from the
 * adapter. It keeps the tabs and the pager in step in both directions: a tab click sets the
 * pager's page, and a page change re-colours the tab text and moves the indicator. TabStrip draws
 * the indicator under the selected tab and a divider between tabs. Colours come from an optional
 * SlidingTabColorizer, with fixed fallbacks. setViewPager must be called after the pager has its
 * adapter, or no tabs are built.
 */
package com.zenvonex.pavo_register.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 医生详情页的标签栏：每页一个等宽标签（标题取自 PagerAdapter.getPageTitle），
 * 选中标签下方画指示线，标签之间画分隔线，颜色由 SlidingTabColorizer 提供；点击标签切换页面。
 */
public class SlidingTabLayoutDoctorDetail extends HorizontalScrollView {

    /**
     * 指示线、分隔线颜色
     */
    public interface SlidingTabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /** 同 SlidingTabColorizer（旧名称） */
    public interface ColorProvider extends SlidingTabColorizer {
    }

    private ViewPager viewPager;
    private final TabStrip tabStrip;

    public SlidingTabLayoutDoctorDetail(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutDoctorDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport lets the strip stretch to the full width, so the weight-1 tabs share that
        // width equally.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabColorizer(SlidingTabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are dropped first so that a second call does not append a second set.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp of padding is turned into pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(new TabClickListener(this, i));
            // A width of 0 with weight 1 gives every tab the same share of the strip.
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page at once, since no page-change event fires for the
        // starting page.
        selectTab(viewPager.getCurrentItem());
    }

    /** 选中某个标签：文字变色并重画指示线 */
    final void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabView = (TextView) tabStrip.getChildAt(i);
            // The selected tab gets dark text and all others a lighter grey.
            tabView.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
        // onDraw reads this value to place the indicator.
        tabStrip.selectedPosition = position;
        tabStrip.invalidate();
    }

    final void onTabClick(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 标签容器，负责画指示线与分隔线
     */
    static class TabStrip extends LinearLayout {
        SlidingTabColorizer colorizer;
        int selectedPosition;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int indicatorHeight;
        private final int dividerWidth;

        TabStrip(Context context) {
            super(context);
            // Without this, LinearLayout skips onDraw, and neither the indicator nor the dividers
            // would be painted.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
            // The divider is a third of the indicator height but at least 1 px. At density 2 the
            // indicator is 6 px, so the divider is 2 px.
            dividerWidth = Math.max(1, indicatorHeight / 3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Skips the indicator when the stored position has no matching tab, for example before
            // tabs are added.
            if (selectedPosition >= 0 && selectedPosition < count) {
                View selected = getChildAt(selectedPosition);
                // Without a colorizer the indicator uses a fixed orange.
                paint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : Color.parseColor("#ffa418"));
                canvas.drawRect(selected.getLeft(), height - indicatorHeight, selected.getRight(), height, paint);
            }
            // Draws count − 1 dividers, one after each tab but the last.
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                // The default colour is transparent, so dividers show only when a colorizer is
                // set.
                paint.setColor(colorizer != null ? colorizer.getDividerColor(i) : Color.TRANSPARENT);
                // Each divider is centred on the tab's right edge and covers the middle half of
                // the strip height, from 1/4 to 3/4.
                canvas.drawRect(child.getRight() - dividerWidth / 2f, height / 4f, child.getRight() + dividerWidth / 2f, height * 3 / 4f, paint);
            }
        }
    }
}
