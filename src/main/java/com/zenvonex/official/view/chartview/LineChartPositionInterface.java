/*
 * Declares what LineChartView draws from: axes, ticks, the normal band and its labels, data points
 * and whether to join them, all as fractions of view size with y counted up from the bottom.
 */
package com.zenvonex.official.view.chartview;

import android.graphics.RectF;

public interface LineChartPositionInterface {

    class AxisPoint{

        public AxisPoint(){
            x = 0;
            y = 0;
            label = "";
        }
        public AxisPoint(float x, float y, String label){
            this.x = x;
            this.y = y;
            this.label = label;
        }


        public float x = 0;
        public float y = 0;
        public String label = "";

    }

    AxisPoint[] getAxisXLine();
    AxisPoint[] getAxisYLine();

    float[] getXAxisTickMarkPosition();
    String[] getXAxisTickMarkText();

    RectF getNormalRect();
    String getNormalMin();
    String getNormalMax();

    AxisPoint[] getPoint();

    boolean isDrawLine();
}
