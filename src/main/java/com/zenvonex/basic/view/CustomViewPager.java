/*
 * Lets a ViewPager's touch paging be switched off through setInterceptScroll.
 */
package com.zenvonex.basic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager：setInterceptScroll(true) 后只能通过 setCurrentItem 翻页
 */
public class CustomViewPager extends ViewPager {
    private boolean interceptScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param intercept true 禁止手势滑动
     */
    public void setInterceptScroll(boolean intercept) {
        this.interceptScroll = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false skips the pager's drag detection, so touches reach the child views
        // instead of starting a swipe.
        if (interceptScroll)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because the event is not consumed here, the pager never tracks a drag, and unhandled
        // touches go back up to parent views.
        if (interceptScroll)
            return false;
        return super.onTouchEvent(ev);
    }
}
