/*
 * Decides on each touch event whether the description field or its parent handles a vertical drag,
 * based on whether the field's own content can scroll.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.view.MotionEvent;
import android.view.View;

/**
 * 病情描述输入框触摸事件：输入框内容可以上下滚动时，不让外层滚动视图拦截触摸，
 * 手指抬起后交还给外层。
 */
class DescriptionTouchListener implements View.OnTouchListener {

    final DiagnosisApplyActivity activity;

    DescriptionTouchListener(DiagnosisApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Disallow is set again on every event, so clearing it on up or cancel hands
            // interception back once the gesture ends.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // 返回false，输入框自身仍处理点击、光标和滚动
        return false;
    }
}
