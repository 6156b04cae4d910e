/*
 * Wraps a page of activity records in one pageRecord list, null until set; the getter hands back
 * that list itself.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动列表的一页
 */
public class ActivityListInfo implements Serializable {
    private ArrayList<ActivityListItem> pageRecord;

    public ArrayList<ActivityListItem> getPageRecord() {
        return pageRecord;
    }

    public void setPageRecord(ArrayList<ActivityListItem> pageRecord) {
        this.pageRecord = pageRecord;
    }
}
