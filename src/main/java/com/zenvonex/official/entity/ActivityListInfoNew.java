/*
 * Page of two-column activity items, exposed as a public field without accessors.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动列表的一页（两列布局的活动项）
 */
public class ActivityListInfoNew implements Serializable {
    public ArrayList<ActivityListItemNew> pageRecord;
}
