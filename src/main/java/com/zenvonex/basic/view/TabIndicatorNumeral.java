/*
 * Draws a tab indicator from two values: the tab count and the selected position. Each setter
 * stores its value and calls invalidate so onDraw repaints. A position outside 0 to count-1 leaves
 * only the gray baseline.
 */
package com.zenvonex.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 选项卡下方的指示条：宽度按标签数等分，当前标签下画一条彩色横线，其余为浅灰底线
 */
public class TabIndicatorNumeral extends View {
    private int indicatorNumber = 2;
    private int currentPosition = 0;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public TabIndicatorNumeral(Context context) {
        super(context);
        init();
    }

    public TabIndicatorNumeral(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabIndicatorNumeral(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        indicatorPaint.setColor(Color.parseColor("#EA5504"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The 3dp minimum height is also the height onMeasure uses for wrap_content.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /**
     * wrap_content 的高取最小高度（3dp），不占满可用高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a wrap_content height, resolveSize returns the 3dp minimum unless the parent allows
        // less, and a fixed height is used as given. The width takes the spec size unless it is
        // unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * 标签个数
     */
    public void setIndicatorNumber(int number) {
        // Zero and negative counts are ignored, so the division in onDraw never uses 0.
        if (number > 0) {
            indicatorNumber = number;
            invalidate();
        }
    }

    /**
     * 当前选中的标签（从 0 开始）
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The baseline is the bottom 1px row across the full width, drawn before the range check
        // so it always appears.
        canvas.drawRect(0, height - 1, width, height, linePaint);
        if (currentPosition < 0 || currentPosition >= indicatorNumber)
            return;
        // For example, width 1080 with 3 tabs and position 1 fills x from 360 to 720 over the full
        // height.
        float itemWidth = (float) width / indicatorNumber;
        float left = itemWidth * currentPosition;
        canvas.drawRect(left, 0, left + itemWidth, height, indicatorPaint);
    }
}
