/*
 * Lays children out left to right and starts a new row when the next child, with its margins and
 * the horizontal padding, would pass the available width. onMeasure and onLayout apply the same
 * wrap test, so the reported size matches where children end up, and both skip GONE children.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/*************
 * 自定义布局，子控件超出宽度时自动换行
 *
 */
public class LinearLayoutEx extends LinearLayout {

    public LinearLayoutEx(Context context) {
        super(context);
    }

    public LinearLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //wrap_content设置宽高
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;

        int cCount = getChildCount();
        // Children must be measured with the parent's specs before the loop reads their measured
        // sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // Without this, a GONE last child would skip the final-row step below and leave
                // the last row out of the width and height.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childW = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childH = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Example: width 300, no padding, three children each 120 wide and 40 tall. The third
            // brings the row to 360, so it wraps after the first row gives width 240. The
            // last-child step then adds the second row, for 240 by 80.
            if (lineWidth + childW + getPaddingLeft() + getPaddingRight() > sizeWidth) {
                width = Math.max(lineWidth, width);
                lineWidth = childW;
                height += lineHeight;
                lineHeight = childH;
            } else {
                lineWidth += childW;
                lineHeight = Math.max(lineHeight, childH);
            }

            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        width = width + getPaddingLeft() + getPaddingRight();
        height = height + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec wins; otherwise the computed size is reported even if it exceeds an
        // AT_MOST limit.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width),
                (modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height));//这里主要我们关注自己设定的宽和高
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            // Rows break against this view's laid-out width, r - l, rather than against the
            // measured spec.
            if (left + lineWidth + childW + params.leftMargin + params.rightMargin + getPaddingRight() > r - l) {
                lineWidth = 0;
                top += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            // left stays at the left padding, and lineWidth is the offset within the current row,
            // reset to zero on each wrap.
            int lc = left + lineWidth + params.leftMargin;
            int tc = top + params.topMargin;
            int rc = lc + child.getMeasuredWidth();
            int bc = tc + child.getMeasuredHeight();
            child.layout(lc, tc, rc, bc);

            lineWidth += params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
        }

    }
}
