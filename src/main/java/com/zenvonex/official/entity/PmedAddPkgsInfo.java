/*
 * Serializable summary of add-on packages for an order: the package data, item counts, the payable
 * price, and credit totals with their text.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class PmedAddPkgsInfo  implements Serializable {
    public AddPkgAllInfo addPackageList;
    public long checkItemCount;
    public int isShowAddPackage;
    public int isShowCredit;

    public int requireItemCount;
    public double userPayPrice;

    public double totalCredit;
    public String totalCreditInfo;
}
