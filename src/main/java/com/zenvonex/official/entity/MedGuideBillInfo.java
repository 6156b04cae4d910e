/*
 * Guide sheet for one checkup visit: customer, card and registration details, the hospital and
 * department, and the product. It also has a checkItemList of MedGuideCheckItemInfo rows, plus
 * remind and deliverType fields not in the sample. Every field is a String except the list,
 * including isEnterprise and gender, whose sample values are digits.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MedGuideBillInfo implements Serializable {
    /**
     * isEnterprise : 0
     * customName :
     * registeDate : 2017-03-31 16:40:02
     * telephone :
     * cardNo : 100031
     * birthday :
     * hospitalCode : 40098
     * shortName : test89
     * productName :
     * gender : 1
     * checkItemList : [{"isisCompleted":"1","checkitemDetail":"总共10人，当前0人。","beis":"即将体检","checkitemType":1,"checkitemMisCode":"00100112","toast":"请选择先看超声还是先看血液","disab":1,"checkitemName":"超声","workNo":"1080"},{"isisCompleted":"1","checkitemDetail":"总共11人，当前0人。","beis":"即将体检","checkitemType":1,"checkitemMisCode":"00400102","toast":"请选择先看超声还是先看血液","disab":1,"checkitemName":"血液分析","workNo":"0750"},{"isisCompleted":"2","checkitemDetail":"","beis":"已完成","checkitemType":2,"checkitemMisCode":"211A","toast":"","disab":1,"checkitemName":"内科总检","workNo":""},{"isisCompleted":"2","checkitemDetail":"","beis":"已完成","checkitemType":2,"checkitemMisCode":"88","toast":"","disab":1,"checkitemName":"男科","workNo":""},{"isisCompleted":"2","checkitemDetail":"","beis":"已完成","checkitemType":2,"checkitemMisCode":"BS","toast":"","disab":1,"checkitemName":"外科","workNo":""},{"isisCompleted":"0","checkitemDetail":"总共18人，当前0人。","beis":"准备就绪","checkitemType":1,"checkitemMisCode":"00200332","toast":"请在您的体检检查项目都完成后过来！","disab":1,"checkitemName":"内镜检查","workNo":"1002"}]
     * lastRegisterDate : 2017-03-28
     * workNo : 试验比较1000号
     * hospitalName : 1号站，1号店
     * departName : 超声医学科
     */

    public String isEnterprise;
    public String customName;
    public String registeDate;
    public String telephone;
    public String cardNo;
    public String birthday;
    public String hospitalCode;
    public String shortName;
    public String productName;
    public String gender;
    /**
     * Of the keys in the sample entries, MedGuideCheckItemInfo declares checkitemName,
     * checkitemDetail, checkitemType, checkitemMisCode and workNo, and has its own checkStatus,
     * queueNumber and queueTime; isisCompleted, beis, toast and disab have no field there.
     */
    public ArrayList<MedGuideCheckItemInfo> checkItemList;
    /**
     * Date text without a time part, unlike registeDate, which in the sample includes hours,
     * minutes and seconds.
     */
    public String lastRegisterDate;
    public String workNo;
    public String hospitalName;
    public String departName;
    public String remind;
    public String deliverType;
}
