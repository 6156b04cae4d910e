package com.zenvonex.official.entity;

/**
 * 单人指标
 */
public class CoordinateValue {
	/**
	 * All values are kept as text, including the unit and reference range.
	 */
	public String checkUnit;//指标单位
	public String normalValuel;//参考范围
    public String  regDate;//报告日期
    public String checkResult;//检测结果
}
