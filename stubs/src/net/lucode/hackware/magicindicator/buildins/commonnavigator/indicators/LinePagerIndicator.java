// Stand-in for MagicIndicator's LinePagerIndicator: draws a rounded line at the bottom, centred under the
// selected title, either of the fixed line width (MODE_EXACTLY) or as wide as the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float yOffset;
    private float roundRadius;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** 只用第一个颜色 */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(View titleView) {
        selectedTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 无选中标题时画在整个视图宽度的中间
        float start = selectedTitle == null ? 0 : selectedTitle.getLeft();
        float end = selectedTitle == null ? getWidth() : selectedTitle.getRight();
        // Unlike the library, MODE_WRAP_CONTENT here spans the whole title rather than its text,
        // and MODE_EXACTLY is capped at the title's width.
        float width = mode == MODE_EXACTLY ? Math.min(lineWidth, end - start) : end - start;
        float left = start + (end - start - width) / 2f;
        float bottom = getHeight() - yOffset;
        line.set(left, bottom - lineHeight, left + width, bottom);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
