package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 去合作医院后，实时请求的日期与时间段
 * 
 */
public class ChikeRealTimeInfo implements Serializable {

	public long id;

	public String rdate;// 合作医院时间
	public String timespan;// 合作医院时间段名字
	/**
	 * A String, so it must be parsed before any numeric comparison.
	 */
	public String remnum;// 剩余可预约数量
	public String timeSpanDesc;// 时间段说明
	
	public int ampm; /// 0 上午； 1 下午； 2 晚上
	public long num;/* 表示号码 */
}
