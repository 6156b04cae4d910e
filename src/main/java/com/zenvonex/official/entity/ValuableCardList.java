/*
 * One page of ValuableCardInfo records, plus the total page and record counts.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class ValuableCardList
{
    public ArrayList<ValuableCardInfo> pageRecord;

    public long totalPage;

    public long totalRecord;

}
