/*
 * RadioButton that paints a filled rectangle in the basic_color_ea5504 color along its bottom edge
 * whenever it is checked; the paint is built once in the constructor and reused on every draw.
 */
package com.zenvonex.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.zenvonex.login.R;

/**
 * 登录方式切换按钮：选中时在按钮底部画一条橙色的指示线
 */
public class ArrowRadioButton extends RadioButton {

    /** 底部指示线画笔 */
    private Paint paint;

    public ArrowRadioButton(Context context) {
        this(context, null);
    }

    public ArrowRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.basic_color_ea5504));
    }

    /**
     * 选中时绘制底部指示线（高5像素）
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked()) {
            // Drawn after super.onDraw so it sits over the button's content; the 5 is raw pixels,
            // not scaled by density.
            canvas.drawRect(0, getHeight() - 5, getWidth(), getHeight(), paint);
        }
    }
}
