/*
 * Draws a radio button with a bar along its bottom edge, shown in orange or hidden by painting it
 * transparent. setArrowVisible switches the paint colour and invalidates, and onDraw paints the
 * bar over the normal button.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zenvonex.official.R;

/**
 * 按钮底部箭头
 */
public class ArrowRadioButton extends RadioButton {

    private Path path = null;
    private Paint paint = null;
    private Context context;

    public ArrowRadioButton(Context context) {
        this(context, null);
    }

    public ArrowRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Transparent, so the bar stays hidden until setArrowVisible(true).
        paint.setColor(Color.TRANSPARENT);
        this.context = context;
    }

    /**
     * onDraw 底部箭头
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is built once from the size at the first draw and is a 5-pixel strip. For
        // example, width 100 and height 40 give a rectangle from y 35 to 40 across x 0 to 100. A
        // later size change keeps the old path.
        if (path == null) {
            path = new Path();
            path.moveTo(0, getHeight());
            path.lineTo(0, getHeight() - 5);
            path.lineTo(getWidth(), getHeight() - 5);
            path.lineTo(getWidth(), getHeight());
            path.close();
        }
        // 绘制路径
        canvas.drawPath(path, paint);
    }

    /**
     * 设置下边线是否显示
     */
    public void setArrowVisible(boolean boo){
        if(boo){
            paint.setColor(context.getResources().getColor(R.color.txt_orange));
        }else{
            paint.setColor(Color.TRANSPARENT);
        }
        invalidate();
    }
}
