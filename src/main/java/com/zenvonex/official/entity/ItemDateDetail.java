/*
 * Chart data for one report sub-item. It holds a display type, the normal range as text and as min
 * and max, and the unit. It also holds the vertical axis bounds and a list of CoordinateValue
 * history points.
 */
package com.zenvonex.official.entity;

import java.util.List;

/**
 * MyReportsProjectItem 细项数据
 */
public class ItemDateDetail {
    // 1. 坐标图
    public static final int COORDINATE_DIAGRAM =1;
    // 2. 数值
    public static final int NUMERICAL_VALUE =2;
    // 3. 描述性
    public static final int DESCRIBE =3;

    /**
     * Compared with the three int constants above. Being a boxed Integer, like AbscissaNum and the
     * Double fields, it can be null, and unboxing null throws. In the sample comments, min 60 and
     * max 139 match the text range "60~139" and sit inside the 50 to 200 axis.
     */
    public Integer showValueType;
    /**
     * 血压
     */
    public String className;
    /**
     * 60~139
     */
    public String ItemNormalValue;
    /**
     * 3
     */
    public Integer AbscissaNum;
    /**
     * 收缩
     */
    public String itemName;
    /**
     * 139.00
     */
    public Double itemNormalMax;
    /**
     * 60.00
     */
    public Double itemNormalMin;
    /**
     * mmHg
     */
    public String itemUnit;
    /**
     * 200.0
     */
    public Double ordinateMax;
    /**
     * 50.0
     */
    public Double ordinateMin;
    /**
     *  横坐标历史记录值
     */
    public List<CoordinateValue> coordinateValues;
}
