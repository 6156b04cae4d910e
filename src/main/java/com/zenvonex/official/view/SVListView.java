/*
 * A ListView meant to sit inside a scrolling parent. onMeasure asks for an AT_MOST height, so the
 * list can grow toward its full content height. dispatchTouchEvent blocks the parent from
 * intercepting at the start of each gesture, then releases the parent when a drag pushes past the
 * top or bottom of the list. downY and moveY carry the gesture's starting and current screen Y
 * between events.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class SVListView extends ListView{
	float downY = 0;
	float moveY;
	
	public SVListView(Context context) {
		this(context, null);
	}

	public SVListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SVListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. Under an UNSPECIFIED parent it
		// becomes the AT_MOST limit so every row is measured; under AT_MOST or EXACTLY the
		// parent's size caps it.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight(Integer.MAX_VALUE >> 2, heightMeasureSpec), MeasureSpec.AT_MOST));
	}
	
	private int measureHeight(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            	result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }
	
	public boolean isBottom() {
		// 当前屏幕显示的可见项
		int visibleItemCount = this.getChildCount();
		// 所有项
		int totalItemCount = this.getCount();
		// 当前屏幕显示的第一项
		int firstVisibleItemPosition = this.getFirstVisiblePosition();
		
		// This is true once the last visible position reaches the adapter's end: first 5 plus 5
		// children is at least 10 items. A partly shown last row counts, and an empty list gives 0
		// >= 0, so it also counts as the bottom.
		return firstVisibleItemPosition + visibleItemCount >= totalItemCount ? true : false;
	}
	
	public boolean isTop() {
		// 当前屏幕显示的第一项
		int firstVisibleItemPosition = this.getFirstVisiblePosition();
		
		// This is measured by position only, so a first row scrolled partly off still counts as
		// the top; an empty list also counts.
		return firstVisibleItemPosition == 0 ? true : false;
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	// Raw screen Y is used so the distance stays correct even if the list itself moves
            	// during the drag.
            	downY = ev.getRawY();
            	getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
            	moveY = ev.getRawY();
            	
            	// At the top, a downward drag of more than 1px lets the parent take the gesture;
            	// anything else keeps it in the list.
            	if(isTop()) {
            		if(moveY - downY > 1) {
            			getParent().requestDisallowInterceptTouchEvent(false);
            		}else {
            			getParent().requestDisallowInterceptTouchEvent(true);
            		}
            	}
            	
            	// This check runs after the top check. When all rows fit, so both are true, this
            	// result wins: a downward drag stays in the list and an upward one goes to the
            	// parent.
            	if(isBottom()) {
            		if(moveY - downY > 1) {
            			getParent().requestDisallowInterceptTouchEvent(true);
            		}else {
            			getParent().requestDisallowInterceptTouchEvent(false);
            		}
            	}
            	
            	break;
            default:
            	break;
        }
        // Every event still reaches ListView, so its own scrolling and clicks work whatever the
        // parent was told.
        return super.dispatchTouchEvent(ev);
    }
	
}
