package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * One page of recommended products. Unlike its HospitalProductInfo items, this class is not
 * Serializable.
 */
public class HospitalProductPageInfo{
    /**
     * pageRecord := 页面内容信息
     * totalPage := 总页数
     * totalRecord := 总记录数
     */
    public ArrayList<HospitalProductInfo> pageRecord;
    public int totalPage;
    public int totalRecord;
}
