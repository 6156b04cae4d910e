/*
 * One page of coupons, with the total record and page counts for paging.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CouponsListResult{

    public long totalRecord;

    public long totalPage;

    public ArrayList<CouponsInfo> pageRecord;
}
