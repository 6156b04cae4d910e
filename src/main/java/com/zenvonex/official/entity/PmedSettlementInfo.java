/*
 * Serializable settlement data: the chosen slot and project, the price breakdown, contact, combo
 * detail, changed and added items, custom and standard add-on packages, and the user request.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedSettlementInfo  implements Serializable {

    public boolean showCoupon;
    public boolean showValueCard;
    public String schId;
    public String regDate;
    public String regTime;
    public String projectId;
    public int limitSelf;
    public PmedComboPriceDetailInfo userPriceInfo;
    public PmedContactInfo userInfoView;
    public PmedComboDetailInfo comboDetailInfo;
    public ArrayList<ChangeInfo> changeItemInfos;
    public ArrayList<PmedSettlementUpgradeInfo> addItemInfos;
    public ArrayList<PmedZenvonexAddPkgInfo> customAddItemList;
    public ArrayList<PmedSettlementPkgInfo> addPackageInfos;
    /**
     * Declared boolean although its note lists 0 and 1, so false stands for the 0 case.
     */
    public boolean thirdOrg; //0-非三方， 1-三方

    public MedUserRequest medUserRequest;
  /**
     * 1 境内 2 境外
     */
    public int merchandiseType = 1;
    /**
     * Defaults to 0, while merchandiseType above defaults to 1.
     */
    public int specialItem = 0;
}
