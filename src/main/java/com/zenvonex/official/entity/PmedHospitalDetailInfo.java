package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedHospitalDetailInfo implements Serializable {


    /*
   字段名	字段说明	类型	长度	备注
   orgCode	机构代码	String	10
   orgName	机构名称	String	10
   orgAddress	机构地址	String	100
   netAddress	交通方式	String	500
   businessHours	营业时间	String	10
   payType	总支付方式，0：既可以线上支付，也可以线下支付，
   1：只支持线上支付；不支持线下支付, 2：不支持收费	int	1
   latitude	纬度	String	11
   longitude	经度	String	11
   distance	距离定位位置的距离，单位米（m）	double	10
   percent	满血指标：机构级别，计算方式：level*number,
   与满血指标的百分比，level指机构级别，number指	String	10
   level	机构等级 1,2,3,4,5,6	int	1
   price	机构价格	double	10
   cityCode	城市CODE	String	5
   hospDesc 医院图文简介 String
   netAddress 医院路线  String

   orgTel   医院预约电话 String
   grade    医院评分,0-5  eg: 5 /5 分
   mapUrl   医院地图图片    String

   newSubscribe    <font color=\"#ff0000\">最新预约</font>:40分钟前小金同学预约   String /Html

   hospitalRemind　医院提示  String  example  "儿童项目选择套餐'儿童检查'"
   dayCancelCodeList 各项检查当天退改价的项目代号（例如：10：8：12，表示查询的对象中，第10、12、16项检查项目位当天的退改检项目）  int

   cancelList  当天退改提示信息

    */
    public String orgCode;
    public String orgName;
    public String orgAddress;
    public String netAddress;
    public String businessHours;
    public int level;
    public double price;
    /**
     * payType defaults to 0 when absent, which reads as allowing both online and offline payment.
     */
    public int payType;
    public String latitude;
    public String longitude;
    /**
     * distance is in metres, e.g. 1500.0 is 1.5 km.
     */
    public double distance;
    public String percent;
    public String cityCode;
    public String trafficWay;
    //医院介绍
    public String hospDesc;
    public String hospTel;
    /**
     * grade is an int on a 0 to 5 scale.
     */
    public int grade;
    public String mapUrl;
    /**
     * nearSubscribe carries HTML markup, so render it as HTML rather than as plain text.
     */
    public String nearSubscribe;   //  <font color=\"#ff0000\">最新预约</font>:40分钟前小金同学预约   String /Html
    public ArrayList<String> cancelCodeList;
    public ArrayList<ItemCancelInfo>cancelList;
}
