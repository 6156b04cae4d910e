package com.zenvonex.official.entity;

/**
 * Holder for one reservation date, kept as a string rather than a parsed date type.
 */
public class OrderRegDateInfo {
    /*
   字段名	字段说明	类型	长度	备注
   regdate	预约日期	String	10	eg：2016-09-14
   congestionDegree	拥挤程度	String	15	只有有值这返回 拥挤度
   */
    public String regdate;
    public String congestionDegree;
}
