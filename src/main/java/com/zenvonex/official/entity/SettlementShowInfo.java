/*
 * Carries the data for one settlement display: organisation, date and time span, product and
 * prices, lists of add-on, recommended, upgrade and change items, card, order and combo details.
 * Every field except merchandiseType has a plain getter and setter, so callers can fill it in any
 * order and read the same values back. getMerchandiseType is the one computed accessor. On each
 * call it derives merchandiseType from selectHospitalType and stores the result in that field, so
 * selectHospitalType should be set before it is read.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, every non-null object reachable from these fields, including
 * list elements, must itself be serializable, or writing the object throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class structure, and adding or removing fields changes it.
 */
public class SettlementShowInfo implements Serializable{
    private String orgName ;
    private String orgCode ;
    private String regDate ;
    private String timeSpanStr ;
    private String productCode ;
    private String productName ;
    private double price ;
    private double comboSalePrice ;
    /**
     * The list getters return the stored ArrayList instance itself, so adding to a returned list
     * changes this object. Every list stays null until its setter is called.
     */
    private ArrayList<ChikeRealTimeInfo> realTimeInfos ;
    private int timespanIndex ;
    private DentistryCardInfo dentistryCardInfo;
    private ProjectInfo projectInfo ;
    private long timeSpanId ;
    /**
     * No setter exists. The field starts at 0 and is written only inside getMerchandiseType.
     */
    private int merchandiseType ;
    /**
     * The accessor pair is isThird/setThird, so JavaBeans introspection names this property third,
     * while the field itself is named isThird.
     */
    private boolean isThird ;
    private boolean showCoupon ;
    private boolean showValueCard ;
    private String marryRemind ;
    private ArrayList<PmedZenvonexAddPkgInfo> customAddItemList ;
    private ArrayList<IndividalCheckItemInfo> recommendItemList ;
    private int specialItem ;
    private MedUserRequest medUserRequest ;
    private ArrayList<PmedSettlementPkgInfo> addPackageInfos ;
    private ArrayList<PmedSettlementUpgradeInfo> upgradeInfos ;
    private double creditPayPrice ;
    private ArrayList<ChangeInfo> changeItemInfos ;
    private OrderInfo orderInfo ;
    private String cardNumber ;
    private PmedContactInfo cardContactInfo ;
    private int limitSelf ;
    private String projectId ; //套餐计划id
    private int isSupportOffLinePay;
    private int comboChargeType ;
    private PmedComboDetailInfo comboDetailInfo ;
    /**
     * Input to getMerchandiseType. Changing it alters merchandiseType only when getMerchandiseType
     * is next called.
     */
    private int selectHospitalType;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getTimeSpanStr() {
        return timeSpanStr;
    }

    public void setTimeSpanStr(String timeSpanStr) {
        this.timeSpanStr = timeSpanStr;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getComboSalePrice() {
        return comboSalePrice;
    }

    public void setComboSalePrice(double comboSalePrice) {
        this.comboSalePrice = comboSalePrice;
    }

    public ArrayList<ChikeRealTimeInfo> getRealTimeInfos() {
        return realTimeInfos;
    }

    /**
     * Stores the argument itself, so passing null clears the list, and later changes the caller
     * makes to its list show through here.
     */
    public void setRealTimeInfos(ArrayList<ChikeRealTimeInfo> realTimeInfos) {
        this.realTimeInfos = realTimeInfos;
    }

    public int getTimespanIndex() {
        return timespanIndex;
    }

    public void setTimespanIndex(int timespanIndex) {
        this.timespanIndex = timespanIndex;
    }

    public DentistryCardInfo getDentistryCardInfo() {
        return dentistryCardInfo;
    }

    public void setDentistryCardInfo(DentistryCardInfo dentistryCardInfo) {
        this.dentistryCardInfo = dentistryCardInfo;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    // Maps the selected hospital type to its merchandise type; unknown types keep the previous value
    public int getMerchandiseType() {
        // Only types 1 and 2 map to the same number; for example, 5 becomes 6 and 14 becomes 11.
        // If selectHospitalType was never set it is 0, which falls to default, so the method
        // returns the field's initial 0.
        switch (getSelectHospitalType()) {
            case 1:
                merchandiseType = 1;
                break;
            case 2:
                merchandiseType = 2;
                break;
            case 5:
                merchandiseType = 6;
                break;
            case 10:
                merchandiseType = 4;
                break;
            case 11:
                merchandiseType = 3;
                break;
            case 12:
                merchandiseType = 7;
                break;
            case 14:
                merchandiseType = 11;
                break;
            case 15:
                merchandiseType = 8;
                break;
            // Example of the carried-over value: a call with type 10 stores 4; after setting type
            // 3, the next call still returns 4.
            default:
                break ;
        }
        // The result is also kept in the field, so serializing the object records whatever value
        // the last call produced, or 0 if the method was never called.
        return merchandiseType;
    }

    public long getTimeSpanId() {
        return timeSpanId;
    }

    public void setTimeSpanId(long timeSpanId) {
        this.timeSpanId = timeSpanId;
    }

    public boolean isThird() {
        return isThird;
    }

    public void setThird(boolean third) {
        isThird = third;
    }

    public boolean isShowCoupon() {
        return showCoupon;
    }

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    public boolean isShowValueCard() {
        return showValueCard;
    }

    public void setShowValueCard(boolean showValueCard) {
        this.showValueCard = showValueCard;
    }

    public String getMarryRemind() {
        return marryRemind;
    }

    public void setMarryRemind(String marryRemind) {
        this.marryRemind = marryRemind;
    }

    public ArrayList<PmedZenvonexAddPkgInfo> getCustomAddItemList() {
        return customAddItemList;
    }

    public void setCustomAddItemList(ArrayList<PmedZenvonexAddPkgInfo> customAddItemList) {
        this.customAddItemList = customAddItemList;
    }

    public int getSpecialItem() {
        return specialItem;
    }

    public void setSpecialItem(int specialItem) {
        this.specialItem = specialItem;
    }

    public MedUserRequest getMedUserRequest() {
        return medUserRequest;
    }

    public void setMedUserRequest(MedUserRequest medUserRequest) {
        this.medUserRequest = medUserRequest;
    }

    public ArrayList<PmedSettlementPkgInfo> getAddPackageInfos() {
        return addPackageInfos;
    }

    public void setAddPackageInfos(ArrayList<PmedSettlementPkgInfo> addPackageInfos) {
        this.addPackageInfos = addPackageInfos;
    }

    public ArrayList<PmedSettlementUpgradeInfo> getUpgradeInfos() {
        return upgradeInfos;
    }

    public void setUpgradeInfos(ArrayList<PmedSettlementUpgradeInfo> upgradeInfos) {
        this.upgradeInfos = upgradeInfos;
    }

    public double getCreditPayPrice() {
        return creditPayPrice;
    }

    public void setCreditPayPrice(double creditPayPrice) {
        this.creditPayPrice = creditPayPrice;
    }

    public ArrayList<ChangeInfo> getChangeItemInfos() {
        return changeItemInfos;
    }

    public void setChangeItemInfos(ArrayList<ChangeInfo> changeItemInfos) {
        this.changeItemInfos = changeItemInfos;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public PmedContactInfo getCardContactInfo() {
		return cardContactInfo;
	}

	public void setCardContactInfo(PmedContactInfo cardContactInfo) {
		this.cardContactInfo = cardContactInfo;
	}

	public int getLimitSelf() {
        return limitSelf;
    }

    public void setLimitSelf(int limitSelf) {
        this.limitSelf = limitSelf;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getIsSupportOffLinePay() {
        return isSupportOffLinePay;
    }

    public void setIsSupportOffLinePay(int isSupportOffLinePay) {
        this.isSupportOffLinePay = isSupportOffLinePay;
    }

    public int getComboChargeType() {
        return comboChargeType;
    }

    public void setComboChargeType(int comboChargeType) {
        this.comboChargeType = comboChargeType;
    }

    public PmedComboDetailInfo getComboDetailInfo() {
        return comboDetailInfo;
    }

    public void setComboDetailInfo(PmedComboDetailInfo comboDetailInfo) {
        this.comboDetailInfo = comboDetailInfo;
    }

    public int getSelectHospitalType() {
        return selectHospitalType;
    }

    public void setSelectHospitalType(int selectHospitalType) {
        this.selectHospitalType = selectHospitalType;
    }

    public ArrayList<IndividalCheckItemInfo> getRecommendItemList() {
        return recommendItemList;
    }

    public void setRecommendItemList(ArrayList<IndividalCheckItemInfo> recommendItemList) {
        this.recommendItemList = recommendItemList;
    }

}
