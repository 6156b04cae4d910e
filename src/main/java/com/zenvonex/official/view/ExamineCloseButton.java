/*
 * Draws an orange right triangle with a white X in the top-right corner, sized in pixels from the
 * screen width, and reports taps inside that triangle. The constructor builds the triangle path
 * once, along with a matching Region used for hit testing. onDraw paints the path and the two
 * crossing lines, and onTouchEvent fires the stored listener on a down event inside the region.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.basic.util.ScreenUtil;

/**
 * 关闭按钮
 */
public class ExamineCloseButton extends View {

    private Paint fillPaint = null;

    private Paint strokePaint = null;

    private Path closePath = null;

    private Region touchRegion = null;

    /**
     * All drawing coordinates are measured from this pixel width, so the shape shows only when the
     * view is at least as wide as the screen.
     */
    private int screenWidth = 0;

    private View.OnClickListener clickListener = null;

    public ExamineCloseButton(Context context) {
        this(context, null);
    }

    public ExamineCloseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamineCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(Color.parseColor("#f9752b"));

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStrokeWidth(3.0f);

        this.screenWidth = ScreenUtil.getScreen(context
                .getApplicationContext(), ScreenUtil.Screen.WIDTH);

        this.closePath = new Path();
        // The triangle's corners are (W,0), (W−80,0) and (W,80), an 80px right triangle against
        // the top-right corner.
        this.closePath.moveTo(this.screenWidth, 0);
        this.closePath.lineTo(this.screenWidth - 80, 0);
        this.closePath.lineTo(this.screenWidth, 80);
        this.closePath.close();

        RectF bounds = new RectF();
        this.closePath.computeBounds(bounds, true);
        this.touchRegion = new Region();
        // The region is the path clipped to its bounding box, which lets contains() test the
        // triangle shape rather than its rectangle.
        this.touchRegion.setPath(this.closePath, new Region((int) bounds.left,
                (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(this.closePath, this.fillPaint);
        // The two lines cross inside the square from (W−30,15) to (W−15,30), forming the X.
        canvas.drawLine(this.screenWidth - 15, 15, this.screenWidth - 30, 30,
                this.strokePaint);
        canvas.drawLine(this.screenWidth - 30, 15, this.screenWidth - 15, 30,
                this.strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener fires on the down event itself, not on release.
                if (this.touchRegion.contains((int) event.getX(), (int) event
                        .getY())) {
                    if (this.clickListener != null) {
                        this.clickListener.onClick(this);
                    }

                } else {
                    // Returning false for touches outside the triangle leaves the event
                    // unconsumed, so the gesture can go to views beneath.
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here instead of being passed to View, so only this class's
        // down-in-triangle check calls it.
        this.clickListener = l;
    }
}
