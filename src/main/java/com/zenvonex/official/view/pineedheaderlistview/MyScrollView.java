/*
 * ScrollView that reports its vertical scroll offset to an OnScrollListener, both while touched
 * and after the finger lifts. Each touch event stores the current offset in scrollY and reports
 * it. On release, ScrollHandler polls the offset until it stops changing, so movement after the
 * touch ends is reported as well.
 */
package com.zenvonex.official.view.pineedheaderlistview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    int scrollY;

    Handler scrollHandler = new ScrollHandler(this);
    OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    public MyScrollView(Context paramContext) {
        super(paramContext, null);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
    }

    public MyScrollView(Context paramContext, AttributeSet paramAttributeSet,
                        int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (scrollListener != null) {
            // scrollY is shared with ScrollHandler, which compares new offsets against it to tell
            // when scrolling has settled.
            scrollListener.onScroll(this.scrollY = getScrollY());
        }
        switch (motionEvent.getAction()) {
            // Action value 1 is MotionEvent.ACTION_UP; the first poll runs 20 ms after the finger
            // lifts.
            case 1:
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20L);
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public interface OnScrollListener {
        void onScroll(int paramInt);
    }
}
