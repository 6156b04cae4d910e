package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * edNum is a String, which keeps the long tracking number intact as text.
 */
public class LogisticsInfo implements Serializable {
    /**
     * data : [{"time":"2017-02-06 11:18:14","context":"幸运的话，快递猿会留下亲笔信物哟！"},{"time":"2017-02-04 14:22:29","context":"【杭州市】 已到达 【杭州圆通中转】"},{"time":"2017-02-04 13:18:37","context":"【杭州市】 已到达 【杭州圆通中转】"},{"time":"2017-02-04 00:29:15","context":"【北京市】 已发出，下一站 【杭州圆通中转】"},{"time":"2017-02-04 00:02:57","context":"【北京市】 快件已到达 【北京海淀二部】"},{"time":"2017-02-03 23:48:06","context":"【北京市】 【北京海淀二部】的外调车正在发往 【北京海淀二部】"},{"time":"2017-02-03 18:58:18","context":"【北京市】 【北京海淀二部】的车(车牌)已装车，准备发往 【北京海淀二部】"},{"time":"2017-02-03 18:41:41","context":"【北京市】 【北京海淀二部】的车(车牌)已装车，准备发往 【北京海淀二部】"},{"time":"2017-02-03 18:30:17","context":"【北京市】 正在装车扫描"},{"time":"2017-02-03 16:31:43","context":"【北京市】 发件扫描"}]
     * edNum : 600298081767
     * statusDescrption : 在途中
     * companyName : 圆通
     */

    public String edNum;
    public String statusDescrption;
    public String companyName;
    /**
     * Tracking steps in payload order. In the sample they run newest first.
     */
    public ArrayList<LogisticsInfoData> data;
}
