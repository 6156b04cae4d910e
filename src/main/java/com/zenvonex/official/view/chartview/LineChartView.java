/*
 * Draws a line chart entirely from a LineChartPositionInterface: axes with arrowheads, a shaded
 * normal band with min and max labels, date ticks under the X axis, and the data points. onDraw
 * paints these layers in that order, so later ones cover earlier ones. The source gives fractional
 * coordinates with y up from the bottom, and toScreenX and toScreenY turn them into pixels using
 * the current view size on every draw. A source must be set before the first draw, because every
 * drawing step calls it without a null check.
 */
package com.zenvonex.official.view.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.official.view.chartview.LineChartPositionInterface.AxisPoint;

public class LineChartView extends View {

    private LineChartPositionInterface positionInterface = null;

    private int axisXColor = 0xFF343434;
    private int axisYColor = 0xFF343434;
    private int axisXStrokeWidth = 1;
    private int axisYStrokeWidth = 1;
    private int tickTextColor = 0xFF343434;
    private int lineColor = 0xFF343434;
    private int lineStrokeWidth = 1;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stores the source and does not request a redraw; LineChartDataProvider invalidates the
     * view itself after setData.
     */
    public void setLineChartPositionInterface(LineChartPositionInterface positionInterface){
        this.positionInterface = positionInterface;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxes(canvas);
        drawNormalRange(canvas);
        drawXAxisTicks(canvas);
        drawPoints(canvas);
    }

    private void drawAxes(Canvas canvas) {
        // Arrowheads are two short strokes reaching 5dp back along both axes from the tip; at
        // density 2 that is 10 px.
        final int arrowSize = dpToPx(5);
        // Set start/stop points for the axes
        Paint paint = new Paint();
        paint.setStrokeWidth(axisXStrokeWidth);
        paint.setColor(axisXColor);

        AxisPoint[] line1 = this.positionInterface.getAxisXLine();
        int startX = toScreenX(line1[0].x) ;
        int startY = toScreenY(line1[0].y);
        int stopX = toScreenX(line1[1].x);
        int stopY = toScreenY(line1[1].y);
        int lineStartX = startX;
        int lineStartY = startY;
        int lineStopX  = stopX;
        int lineStopY  = stopY;
        canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, paint);
        // The X axis tip is its right end, so both strokes go back left, one up and one down.
        canvas.drawLine(lineStopX, lineStopY, lineStopX-arrowSize, lineStopY-arrowSize, paint);
        canvas.drawLine(lineStopX, lineStopY, lineStopX-arrowSize, lineStopY+arrowSize, paint);

        paint.setStrokeWidth(axisYStrokeWidth);
        paint.setColor(axisYColor);
        AxisPoint[] line0 = this.positionInterface.getAxisYLine();
        startX = toScreenX(line0[0].x) ;
        startY = toScreenY(line0[0].y);
        stopX = toScreenX(line0[1].x);
        stopY = toScreenY(line0[1].y);
        lineStartX = startX;
        lineStartY = startY;
        lineStopX  =  stopX   ;
        lineStopY  =  stopY   ;

        canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, paint);
        // The Y axis tip is its top end and screen y grows downward, so both strokes go down and
        // out to the sides, forming an upward arrow.
        canvas.drawLine(lineStopX, lineStopY, lineStopX-arrowSize, lineStopY+arrowSize, paint);
        canvas.drawLine(lineStopX, lineStopY, lineStopX+arrowSize, lineStopY+arrowSize, paint);
    }

    /**
     * 绘制参考区
     * @param canvas
     */
    private void drawNormalRange(Canvas canvas){
        RectF normalRect = this.positionInterface.getNormalRect();

        // The band's top holds the larger normalized y, so once toScreenY flips it, topMax is the
        // smaller, upper pixel row.
        int topMax = toScreenY(normalRect.top);
        int bottomMin = toScreenY(normalRect.bottom);
        int left = toScreenX(normalRect.left);
        int right = toScreenX(normalRect.right);

        Paint rectPaint = new Paint();

        // 绘制上下箭头左侧的显示范围的绿色的直线
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(dpToPx(2));
        rectPaint.setColor(Color.parseColor("#def3e8"));
        canvas.drawLine(left, bottomMin, left, topMax, rectPaint);

        //绘制正常值区域
        rectPaint.reset();
        rectPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x50 keeps the fill translucent so the axes drawn earlier show through.
        rectPaint.setColor(0x5000FF00);
        canvas.drawRect(left, topMax,right,bottomMin , rectPaint);

        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setTextAlign(Paint.Align.CENTER);
        rectPaint.setTextSize(24);
        rectPaint.setColor(0xFF343434);

        String minText = this.positionInterface.getNormalMin();
        String maxText = this.positionInterface.getNormalMax();
        // Labels are centered in the left margin at half the band's left edge; FontMetrics.top is
        // negative, so subtracting half of it lowers each baseline by about half the text height,
        // centering the label on its band edge.
        canvas.drawText(maxText, left / 2 , topMax - rectPaint.getFontMetrics().top / 2, rectPaint);
        canvas.drawText(minText, left / 2 , bottomMin - rectPaint.getFontMetrics().top / 2, rectPaint);
        //在X轴起点处绘制正常范围的竖线
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(this.axisXStrokeWidth);
        paint.setColor(Color.GREEN);//颜色

        // The provider puts the X axis start at the same x as the band's left edge, so this thin
        // green line lies over the wider light stroke.
        int startX = toScreenX(this.positionInterface.getAxisXLine()[0].x) ;
        int start_Y = topMax ;
        int stop_X = startX;
        int stop_Y = bottomMin ;
        canvas.drawLine(startX, start_Y, stop_X, stop_Y, paint);

    }


    private void drawXAxisTicks(Canvas canvas){
        // Positions and texts must have equal length, since the loop reads both at the same index.
        float[] tickMarkingCenterXs = this.positionInterface.getXAxisTickMarkPosition();
        String[] tickMarkTexts = this.positionInterface.getXAxisTickMarkText();
        float xAxisCenterY = this.positionInterface.getAxisYLine()[0].y;


        String tickMarkText;
        String[] tickMarkTextSplit;
        Paint paint = new Paint();
        for(int i = 0; i < tickMarkingCenterXs.length; i++){
            float tickMarkCenterX = tickMarkingCenterXs[i];
            tickMarkText = tickMarkTexts[i];
            // Each text must split into at least three parts: part 0 goes on one line and parts 1
            // and 2, joined by "/", on the line below, so "a-b-c" shows as "a" over "b/c".
            tickMarkTextSplit = tickMarkText.split("-");

            //画圆圈
            paint.setColor(axisXColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(24);
            canvas.drawCircle(toScreenX(tickMarkCenterX), toScreenY(xAxisCenterY), 5, paint);

            paint.setColor(this.tickTextColor);

            paint.setStyle(Paint.Style.STROKE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(24);
            // RIGHT is set last, so the labels end at the tick x instead of centering on it.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.parseColor("#9c9c9c"));

            float centerTextX = (float)toScreenX(tickMarkCenterX);
            // The first baseline sits halfway between the X axis row and the view's bottom; the
            // second drops by the font's top extent plus 1 px. Example: height 400 and axis y 0.1
            // give row 360 and baseline 380.
            float centerTextY1 = (float) (toScreenY(xAxisCenterY ) + (getHeight() -toScreenY(xAxisCenterY ))/2  );
            canvas.drawText(tickMarkTextSplit[0], centerTextX, centerTextY1, paint);
            canvas.drawText(tickMarkTextSplit[1] + "/" + tickMarkTextSplit[2], centerTextX, centerTextY1 - paint.getFontMetrics().top + 1 , paint);
        }

    }

    private void drawPoints(Canvas canvas) {

        // axisScreenY is the screen y of the x axis. The dashed drop lines end
        // there.
        int axisScreenY = toScreenY(this.positionInterface.getAxisXLine()[0].y);
        AxisPoint[] pointsF = this.positionInterface.getPoint();
        RectF normalRect = this.positionInterface.getNormalRect();
        Paint paint = new Paint();
        // paint_n fills the outer dot, paint_w the white center that turns it into a ring, paint_t
        // the value labels and paint_a the red bold arrows.
        Paint paint_n = new Paint();
        Paint paint_w = new Paint();
        Paint paint_t = new Paint();
        Paint paint_a = new Paint();
        paint_w.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint_w.setStrokeWidth(lineStrokeWidth);
        paint_w.setStyle(Paint.Style.FILL);
        paint_w.setColor(Color.WHITE);

        paint_n.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint_n.setStrokeWidth(lineStrokeWidth);
        paint_n.setStrokeWidth(dpToPx(1));
        paint_n.setStyle(Paint.Style.FILL);

        paint.setStyle(Paint.Style.STROKE);


        paint_t.setStyle(Paint.Style.FILL);
        paint_t.setStrokeWidth(2);
        paint_t.setTextSize(30);
        paint_t.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint_t.setColor(Color.BLACK);
        paint_t.setTextAlign(Paint.Align.CENTER);

        paint_a.setTextAlign(Paint.Align.CENTER);
        paint_a.setTextSize(30);
        paint_a.setTypeface(Typeface.DEFAULT_BOLD);
        paint_a.setTextScaleX(1.5f);


        paint_a.setColor(Color.RED);
        int offset = dpToPx(10);


        DashPathEffect pathEffect = new DashPathEffect(new float[]{dpToPx(2), dpToPx(2)}, 1);
        // Lines and drop lines are drawn in this first pass so the markers from the second pass
        // sit on top of them.
        for (int i = 0; i < pointsF.length; i++) {
            AxisPoint point = pointsF[i];
            // A segment joins the previous point to this one only when both have a value (y >= 0).
            paint.reset();

            //点与点之间用线连接的时候用的
            if (positionInterface.isDrawLine() && i - 1 >= 0 && pointsF[i-1].y >= 0 && point.y >= 0) {
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(toScreenX(pointsF[i-1].x), toScreenY(pointsF[i-1].y), toScreenX(point.x), toScreenY(point.y), paint);
            }


            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);

            paint.setColor(0xFF343434);// 参考对比
            paint.setAntiAlias(true);
            paint.setPathEffect(pathEffect);
            // Drop lines run from the point straight down to the X axis and are skipped when y is
            // not above 0, which includes the -1 of an empty result.
            Path path = new Path();
            path.moveTo(toScreenX(point.x), toScreenY(point.y));
            path.lineTo(toScreenX(point.x), axisScreenY);
            if( point.y >0) {
                canvas.drawPath(path, paint);
            }
        }
        paint.reset();

        // Markers are drawn only for points with y >= 0 whose label parses above -1; the y check
        // runs first, so an empty label is never parsed. Points above the band's top get a red
        // ring and an up arrow, points below its bottom a red ring and a down arrow, and the rest
        // a green ring.
        for (int i = 0; i < pointsF.length; i++) {
            AxisPoint point = pointsF[i];
            if ( point.y >= 0&&Double.parseDouble(point.label) > -1) {
                //设置画笔的类型为填充
                paint.setStyle(Paint.Style.FILL);
                //判断数值是否高于正常范围
                if(point.y > normalRect.top){
                    //高于正常范围的点为红色
                    paint.setColor(Color.RED);
                    paint_n.setColor(Color.RED);
                    // A 5dp filled circle under a 3dp white one leaves a 2dp colored ring.
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(5), paint_n);
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(3), paint_w);
                    // If the label's baseline above the point would fall past the view's top edge,
                    // the label and arrow move below the point by the same gap.
                    if(toScreenY(point.y) - paint_t.getFontMetrics().descent - offset <0){//标签超出上边界
                        paint_t.setColor(Color.parseColor("#333333"));
                        canvas.drawText(point.label, toScreenX(point.x), toScreenY(point.y) + paint_t.getFontMetrics().descent + offset, paint_t );
                        // The arrow starts right of the centered label, at half the label's width
                        // as measured with the arrow paint, plus 5 px.
                        canvas.drawText(" ↑", toScreenX(point.x) + paint_a.measureText(point.label)/2+5, toScreenY(point.y) + paint_a.getFontMetrics().descent + offset, paint_a);
                    }else {
                        paint_t.setColor(Color.parseColor("#333333"));
                        canvas.drawText(point.label, toScreenX(point.x), toScreenY(point.y) - paint_t.getFontMetrics().descent - offset, paint_t );
                        canvas.drawText(" ↑", toScreenX(point.x) + paint_a.measureText(point.label)/2+5, toScreenY(point.y) - paint_a.getFontMetrics().descent - offset, paint_a);
                    }
                }else if(point.y < normalRect.bottom){
                    paint.setColor(Color.RED);
                    paint_n.setColor(Color.RED);
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(5), paint_n);
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(3), paint_w);
                    // Labels for low points always go above the point, with no top-edge check.
                    paint_t.setColor(Color.parseColor("#333333"));
                    canvas.drawText(point.label, toScreenX(point.x), toScreenY(point.y) - paint_t.getFontMetrics().descent - offset, paint_t );
                    canvas.drawText(" ↓", toScreenX(point.x) + paint_a.measureText(point.label)/2+5, toScreenY(point.y) - paint_a.getFontMetrics().descent - offset, paint_a);
                }
                else{
                    paint.setColor(Color.GREEN);
                    paint_n.setColor(Color.GREEN);
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(5), paint_n);
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dpToPx(3), paint_w);
                    paint_t.setColor(Color.parseColor("#333333"));
                    if(toScreenY(point.y) - paint_t.getFontMetrics().descent - offset <0){
                        canvas.drawText(point.label, toScreenX(point.x), toScreenY(point.y) + paint_t.getFontMetrics().descent + offset, paint_t );
                    }else {
                        canvas.drawText(point.label, toScreenX(point.x), toScreenY(point.y) - paint_t.getFontMetrics().descent - offset, paint_t );
                    }
                }
            }

        }
    }

    private int toScreenY(float y) { // From bottom to top
        // Flips y so that 0 is the bottom row and 1 the top, rounding by adding 0.5 before
        // truncating; with height 400, y 0.95 maps to 20.
        int height = getHeight();
        return (int) (height - y * height + 0.5f);
    }

    private int toScreenX(float x) { // From left to right
        return (int) (x * getWidth() + 0.5f);
    }

    private int dpToPx(float dp){
        // Converts dp to pixels by screen density, rounded; 5dp at density 3 gives 15.
        return (int)(dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
