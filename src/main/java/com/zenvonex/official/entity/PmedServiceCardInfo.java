/*
 * Service card shown to a user: number and name, company branding, usage and credit counts, end
 * date, recommendation flags, and usable and expired state. It also nests the card's combos and
 * booking services.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedServiceCardInfo {

    public ArrayList<PmedServiceInfo> comboList;
    public String cardNumber;
    public String serviceName;

    public String companyLogo;
    public String companyName;
    /**
     * 员工tag标识url
     */
    public String companyTagUrl;

//    月惊喜次数 + 全年的累计使用次数
    public long totalNumber;

    /**
     * Kept apart from totalNumber, and neither count is computed here.
     */
    public long creditsNumber;

    /**
     * endDate and endDateStr are both strings, and nothing here keeps them in step.
     */
    public String endDate;
    /**
     * A string, unlike the int isRecommendAddPackage below.
     */
    public String isRecommendUpgrade;
    public int isRecommendAddPackage;
    public int multiple;
    public int isExistPlat;

    public String healthReminder;

    public String reminder;

    /**
     * usable and expire are independent booleans, both false by default.
     */
    public boolean usable;

    public boolean expire;


    //0 virtual card,  else rest
    //1 company card, 2  common say
    public int isCompanyCard;

    public ArrayList<PmedBookingServiceInfo> serviceList;

    public String endDateStr;

}
