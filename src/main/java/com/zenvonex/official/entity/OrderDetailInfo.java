package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * 订单详情的实体类
 */

public class OrderDetailInfo {
    /**
     * evaluateVersion := 评价版本号
     * canSub := 是否可取消订单标识0不可取消，1可取消
     * existSchedule := 是否含有计划标识0没有，1含有
     * orderProductId := 订单产品标识
     * productPrice := 产品价格
     * existCancelReason := 是否示取消原面标识0展示，1不展示
     * isDelete := 是否可删除
     * isCountDown := 是否显示界面倒计时0不显示，1显示
     * productBuyNum := 购买数量
     * contactName := 预约人-姓名
     * contactTel := 预约人-电话
     * customName := 就诊人-姓名
     * customTel := 就诊人-电话
     * bookingOrg := 预约信息-预约机构，包括检查类型代码
     * resourceTpyeText := 服务类型(门店服务:STOREPHYSICALLYSERVICE;默认服务:RESERVATIONSERVICE)
     * shouldPayed := 应付金额
     * bookingStatus := 预约信息-预约状态0未约，1预约成功，2预约失败，3改约
     * bookingAddress := 预约信息-预约地址【门店】
     * bookingTime := 预约信息-预约时间
     * customIdCardTypeName := 个人信息-身份证
     * customIdCardNum := 个人信息-身份证号
     * customAddress := 个人信息-地址
     * medCardNo := 体检编号
     * thirdOrg := 个人信息-普通是否第三方单位
     * nextTime := 下次体检时间 0-5个月
     * cancelOrChange := 是否可退改
     * isChangeDate := 改约标识0不可改约，1可改约
     * circleStatus := 提示设置，增值项(1开启,0关闭)
     * deadLine := 退单说明
     * vaccineRecordTime := 疫苗录入时间
     */
    public String appoinmentId;
    public String orderNum;
    public int evaluateVersion;
    public int isDelete;
    /**
     * isCountDown is a String while canSub and isChangeDate are ints, although all three carry 0
     * or 1.
     */
    public String isCountDown;
    public int canSub;
    public int existSchedule;
    public long orderProductId;
    public double productPrice;
    public int existCancelReason;
    public int productBuyNum;
    public String productName;
    public String productSmallImage;
    public String contactName;
    public String contactTel;
    public String customName;
    public String customTel;
    public String bookingOrg;
    public String resourceTpyeText;
    /**
     * shouldPayed is an int, so it holds whole amounts only. productPrice and userPayPrice are
     * doubles.
     */
    public int shouldPayed;
    /**
     * bookingStatus is text that carries the codes 0 to 3 listed above.
     */
    public String bookingStatus;
    public String bookingAddress;
    public String bookingTime;
    public String customIdCardTypeName;
    public String customAddress;
    public String medCardNo;
    public String orderCreateDate;
    public String orderUpdateDate;
    public String doctorName;
    public String departmentName;
    public double userPayPrice;
    /**
     * Each row's payPrice is text and may read 不可用 instead of an amount.
     */
    public ArrayList<OrderDetailPriceInfo> orderPaymentDetailList;
    public boolean thirdOrg;
    /**
     * nextTime counts months from 0 to 5.
     */
    public int nextTime;
    public boolean cancelOrChange;
    public int isChangeDate;
    public String reportStatus;
    public String hospName;
    public int circleStatus;
    public String customIdCardNum;
    public OrderInvoiceInfo orderInvoiceParams;
    public String invoiceRemind;
    public int invoiceStatus;
    public String circleStatusName;
    public int orderType;
    public int channelId;
    public String channelName;
    public int otherChannel;
    public String deadLine;
    public String retrieveAddress;
    /**
     * This is a list of time strings rather than a single time.
     */
    public ArrayList<String> vaccineRecordTime;

}
