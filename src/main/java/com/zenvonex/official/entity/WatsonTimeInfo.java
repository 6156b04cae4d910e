package com.zenvonex.official.entity;

/**
 * One bookable time slot, identified by timespanId.
 */
public class WatsonTimeInfo {
    public long timespanId ; //	预约ID	long
    public int ampm ; //	上下午(1上午,2下午) 	int
    public String startTimespan ; //	开始时间	string
    public String endTimespan ; //	结束时间	string
}
