/*
 * Page of news entries: pageRecord holds the entries, and totalPage and totalRecord give the
 * overall counts for paging.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalNewsItem implements Serializable {
    /**
     * pageRecord := 页面内容信息
     * totalPage := 总页数
     * totalRecord := 总记录数
     */
    public ArrayList<HospitalNewsInfo> pageRecord;
    public int totalPage;
    public int totalRecord;
}
