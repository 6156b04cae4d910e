/*
 * Price snapshot holding custom add items, the payable price, a time string, a total item count
 * and a specialItem code.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class ProductRealTimeInfo {

    public ArrayList<PmedZenvonexAddPkgInfo> customAddItemList;
    public double userPayPrice;
    public String rtime;
    public long allItemNumber;
    public int specialItem;
}
