/*
 * Serializable add-on package: its id and name, plus the items it contains as
 * PmedSettlementUpgradeInfo.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedZenvonexAddPkgInfo  implements Serializable {

    public String packageId;
    public String packageName;
    public ArrayList<PmedSettlementUpgradeInfo> list;
}
