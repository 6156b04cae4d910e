/*
 * Maps a list of CoordinateValue results and a normal min/max to fractional chart coordinates for
 * LineChartView, with x and y running 0 to 1 and y growing upward. setData must run before any
 * getter: it derives the value window scaleMin..scaleMax that all y mapping uses, decides whether
 * points are joined, and asks the view to redraw.
 */
package com.zenvonex.official.view.chartview;

import android.graphics.RectF;
import android.text.TextUtils;

import com.zenvonex.official.entity.CoordinateValue;

import java.util.List;

public class LineChartDataProvider implements LineChartPositionInterface {



    private List<CoordinateValue> dataList;
    private float minValue;
    private float maxValue;
    private boolean drawLine;
    /**
     * With these defaults the axes span x 0.15 to 0.9 and y 0.1 to 0.95.
     */
    private float axisLeftRatio = 0.15f;
    private float axisTopRatio = 0.05f;
    private float axisRightRatio = 0.1f;
    private float axisBottomRatio = 0.1f;

    private double scaleMin; //计算绘制时数值的下限
    private double scaleMax; //计算绘制时数值的上限


    private LineChartView chartView;

    public void setDrawLine(boolean drawLine){
        this.drawLine =drawLine;
    }

    public LineChartDataProvider(LineChartView chartView){
        this.chartView = chartView;
    }

    public void setData(List<CoordinateValue> dataList, float minValue, float maxValue){

        this.dataList = dataList;
        this.maxValue = maxValue;
        this.minValue = minValue;

        // The window starts at the normal range and widens to take in every non-empty result; a
        // non-numeric result throws NumberFormatException.
        double minFactor = minValue;
        double maxFactor = maxValue;
        for (CoordinateValue coordinateValue: dataList){
            if(!TextUtils.isEmpty(coordinateValue.checkResult)) {
                minFactor = Math.min(minFactor, Double.parseDouble(coordinateValue.checkResult));
                maxFactor = Math.max(maxFactor, Double.parseDouble(coordinateValue.checkResult));
            }
        }

        AxisPoint[] axisYPoints = getAxisYLine();

        // Pads by half the lowest value's magnitude; if that is zero and all values are equal, 0.5
        // keeps the window from collapsing to zero width, which would divide by zero when
        // normalizing.
        double margin = Math.abs(minFactor)*0.5;
        if (margin == 0 && maxFactor == minFactor) {
            margin = 0.5;
        }
        double modMinFactor = minFactor - margin;
        double modMaxFactor = margin + maxFactor;
        // Stretches the window so the padded range exactly fills the Y axis. Example: normal 2..6
        // and results 1..8 give padded 0.5..8.5, factor 8/0.85 ≈ 9.41 and a window of about
        // -0.44..8.97, so 0.5 maps to y 0.1 and 8.5 to 0.95.
        double modeFactor = (modMaxFactor - modMinFactor)/(axisYPoints[1].y - axisYPoints[0].y);

        this.scaleMin = modMinFactor - axisBottomRatio*modeFactor;
        this.scaleMax = modMaxFactor + axisTopRatio*modeFactor;
        // Joining stays on only if every entry has a result; an empty list keeps the earlier
        // value, including one from setDrawLine.
        for ( CoordinateValue coordinateValue: dataList) {
            if (TextUtils.isEmpty(coordinateValue.checkResult)) {
                drawLine = false;
                break;
            } else {
                drawLine = true;
            }
        }
        if(chartView != null){
            chartView.invalidate();
        }
    }

    private float normalizeValue(double value){
        return (float)((value - scaleMin) / (scaleMax - scaleMin));//处理数据结果范围为0到1
    }

    /**
     * Empty results become -1, below every real value, since real values never map under y 0.1;
     * the view skips negative y.
     */
    private float normalizeStringValue(String value){
        return TextUtils.isEmpty(value) ?  -1 :(float) ((Double.parseDouble(value) - scaleMin) / (scaleMax - scaleMin));
    }

    /**
     * Splits the X axis into size + 0.6 steps and puts points at steps 1..n; 4 entries give
     * 0.75/4.6 ≈ 0.163.
     */
    private float getPointSpacing(){
        AxisPoint[] axisXPoints = getAxisXLine();
        return (axisXPoints[1].x - axisXPoints[0].x) / (dataList.size() + 0.6f);//X轴（日期）点的距离计算函数
    }

    @Override
    public AxisPoint[] getPoint() {
        AxisPoint[] axisXPoints = getAxisXLine();
        float spacing = getPointSpacing();
        AxisPoint[] pointList = new AxisPoint[dataList.size()];
        for(int i = 0; i < dataList.size(); i++){
            //x, y, label
            pointList[i] = new AxisPoint((i+1)*spacing + axisXPoints[0].x,
                    normalizeStringValue(dataList.get(i).checkResult), "" + dataList.get(i).checkResult);
        }
        return pointList;
    }

    @Override
    public AxisPoint[] getAxisXLine(){
        return new AxisPoint[]{
                new AxisPoint(axisLeftRatio, axisBottomRatio, ""),
                new AxisPoint(1-axisRightRatio, axisBottomRatio, "")
        };
    }

    @Override
    public AxisPoint[] getAxisYLine() {

        return new AxisPoint[]{
                new AxisPoint(axisLeftRatio, axisBottomRatio, ""),
                new AxisPoint(axisLeftRatio, 1-axisTopRatio, ""),

        };
    }


    @Override
    public String[] getXAxisTickMarkText() {
        // The view splits each regDate on "-" and reads three parts.
        String[] xAxisTickMarkStrings = new String[dataList.size()];
        for(int i=0; i < dataList.size(); i++){
            xAxisTickMarkStrings[i] = dataList.get(i).regDate;
        }
        return xAxisTickMarkStrings;
    }

    @Override
    public float[] getXAxisTickMarkPosition() {
        AxisPoint[] axisPoints = getAxisXLine();
        float spacing = getPointSpacing();
        float[] positions = new float[getXAxisTickMarkText().length];
        for(int i = 0; i < positions.length; i++){
            positions[i] = axisPoints[0].x + (i+1) * spacing;
        }
        return positions;
    }

    @Override
    public RectF getNormalRect() {

        // The normalized max is the larger y, so this RectF's top is greater than its bottom.
        float left =  getAxisYLine()[0].x;
        float right = getAxisXLine()[1].x;
        return new RectF(left, normalizeValue(maxValue), right, normalizeValue(minValue));
    }

    @Override
    public String getNormalMin() {
        return "" + this.minValue;
    }

    @Override
    public String getNormalMax() {
        return "" + this.maxValue;
    }

    @Override
    public boolean isDrawLine() {
        return this.drawLine;
    }
}
