/*
 * One page of news items, with total record and page counts and the page parameters.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class HomeInfoStationList {

    public ArrayList<HomeInfoBean>pageRecord;

    public int totalRecord;

    public int totalPage;

    public PmedPageInfo pageParams;
}
