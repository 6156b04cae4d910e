/*
 * Paging parameters: the current page number and the number of records per page.
 */
package com.zenvonex.official.entity;

public class PmedPageInfo {

    public int currentPage;
    public int pageSize;
}
