package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every PmedHospitalDetailInfo in list must be Serializable too, or writing
 * fails.
 */
public class PmedAppointDateInfo implements Serializable {

    /*
    字段名	字段说明	类型	长度	备注
date	可预约日期	String	10	eg:2018-05-31
list	医院信息列表	List	0	[{orgCode、orgName、netAddress、…}]
selected	当前日期是否选中	int	1	1：选中；0：不选中
     */

    public String date;
    public ArrayList<PmedHospitalDetailInfo> list;
    public int selected;


}
