package com.zenvonex.official.entity;

import java.util.ArrayList;

public class OrderListInfo {
    /**
     * pageRecord := 页面内容信息
     * totalPage := 总页数
     * totalRecord := 总记录数
     */
    public PmedPageInfo pageParams;
    public ArrayList<OrderInfo> pageRecord;

    public int totalPage;
    public int totalRecord;

}
