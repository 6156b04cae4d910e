/*
 * Serializable detail of one exam combo: identity, organization, prices and price type, sex and
 * marriage rules, images and tags. It also holds four separate lists of check items and view flags
 * for the coupon and value-card prompts.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedComboDetailInfo implements Serializable {

    public long comboId;
    public String comboCode;
    public String productBannerImage;
    public String orgName;
    public String orgCode;
    public String comboName;
    /**
     * A long count of check items, held apart from the item lists below and not recomputed from
     * them.
     */
    public long checkItemCount;
    public String majorItems;
    public String comboDescription;
    public int quantity;

    public double marketPrice;
    public double salePrice;

    /**
     * 0：节日、周末和平时价；无划线价 1：均一价；划线价为原价
     * "productPriceType": "一口价"//一口价只填一个值
     */
    public int productPriceType;

    public ArrayList<String> itemImages;

    public ArrayList<String> comboImageList;

    /**
     * Text form of the sex, kept beside the int code below; neither is derived from the other
     * here.
     */
    public String sexStr;  //性别
    /**
     * 只支持1;
     *         EN_MALE(1),          男
     *         EN_FEMALE(2),        女
     *         EN_UNLIMITED(3);     不限
     */
    public int sex;
    /**
     * comboTags are plain strings, while tagInfoList and comboCrowdTags hold a name, an intro and
     * an icon for each tag.
     */
    public ArrayList<String> comboTags;
    public ArrayList<PmedComboDetailTagInfo> tagInfoList;
    public ArrayList<PmedComboDetailTagInfo> comboCrowdTags;
    public String ageRange;
    public String marry;
    public String comboThumbnail;

    /**
     * 1：体检套餐  2：单项预约套餐
     */
    public int productCategory;
    public String suitCrowd; //适合人群
    public String marryRemind; //已婚未购特殊提醒

    //体检检查项目
    public ArrayList<PmedCheckItemInfo> yjCheck;
    /**
     * qtCheck is one of four independent PmedCheckItemInfo lists, and nothing here stops an item
     * from appearing in more than one.
     */
    public ArrayList<PmedCheckItemInfo> qtCheck;
    /**
     * 可单独增检项目
     */
    public ArrayList<PmedCheckItemInfo> ksCheck;
    /**
     * 医生建议加检项目
     */
    public ArrayList<PmedCheckItemInfo> sysCheck;

    /**
     * 控制文字的横向显示1：那么就横向显示，2 就竖向显示
     */
    public boolean moreLines = false;

    //查看体检项目变量
    /**
     * 1 显示优惠券的广告 2 不显示优惠券
     */
    public boolean showCoupon = false;
    /**
     * 1 显示员卡的广告 0：第一次没有绑定 登陆的状态下可以绑定 未登陆的状态下提示 2 绑定的员卡是 爱康的员卡 弹窗提示 3已经绑定了员卡 4绑定的员卡是 非爱康的员卡 弹窗提示
     */
    public boolean showValueCard = false;


}
