/*
 * Serializable bundle of what a settlement screen shows: product and organisation, chosen time
 * span, booking request, add items, real-time info, dentistry card and the coupon and value card
 * flags.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductSettlementShow implements Serializable {
    public String regDate;
    // 项目名
    public String productName;
    // 价格
    public double comboSalePrice;
    // 套餐编码
    public String productCode;
    // 机构
    public String orgName;
    /**
     * ProjectInfo is itself Serializable, so this nested summary is serialized with the bundle.
     */
    public ProjectInfo projectInfo;
    // 提醒
    public String marryRemind;
    //时段
    public long timeSpanId;
    public String timeSpanStr;
    /**
     * An int index kept alongside timeSpanId and timeSpanStr.
     */
    public int timespanIndex;
    //预约信息
    public MedUserRequest medUserRequest;
    public int merchandiseType;
    public int specialItem;
    public String orgCode;
    /**
     * A second double price held apart from comboSalePrice.
     */
    public double price;
    public boolean isThird;
    public ArrayList<PmedZenvonexAddPkgInfo> customAddItemList;
    public ArrayList<ChikeRealTimeInfo> realTimeInfos;
    public boolean showCoupon;
    public boolean showValueCard;
    public DentistryCardInfo dentistryCardInfo;


}
