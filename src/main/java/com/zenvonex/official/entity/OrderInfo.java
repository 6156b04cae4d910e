package com.zenvonex.official.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * medCardNo := 体检号码
     * evaluateVersion := 评价版本号
     * orderCreateDate := 订单预定日期
     * customIdCardNum := 身份证号
     * orderTypeName := 订单类型
     * orderType := 订单类型 1 体检 2 公益课 3 试验 4 评测 5 公益筛查
     * existSchedule := 是否含有计划标识0没有，1含有
     * circleStatusName := 订单状态
     * orderSummary := 订单概述如：订单编号、地址、医院名称
     * orderNum := 订单编号
     * bookingAddress := 体检地址
     * hospId := 医院编码
     * circleStatus := 订单状态
     * customerAddress := 个人信息-地址
     * customerName := 就诊人姓名
     * bookingTime := 预约信息-预约时间
     * customerTel := 就诊人电话
     * orderPayPrice := 总计金额(应付金额)
     * contactName := 联系人名称
     * contactTel := 联系人电话
     * channelId :=渠道id
     * channelName :=渠道名称
     * isChangeDate :=改约标识0不可改约，1可改约
     * otherChannel :=评论接口屏蔽标示
     * nextTime := 下次体检时间0-5
     * cancelOrChange := 是否可退改
     * canSub := 是否可取消订单标识0不可取消，1可取消
     */
    public String appointmentId;
    public String medCardNo;
    public String orderNum;
    public int nextTime;
    /**
     * orderPayPrice is a double here but a String in InvoiceItemInfo.
     */
    public double orderPayPrice;
    public String customerAddress;
    public String customerName;
    public String bookingTime;
    public String customerTel;
    public String contactName;
    public String contactTel;
    public int channelId;
    public String channelName;
    public String orderCreateDate;
    public int existSchedule;
    public String orderTypeName;
    /**
     * orderType uses the codes 1 to 5 listed above. orderTypeName carries the text label.
     */
    public int orderType;
    /**
     * circleStatus and circleStatusName both describe the order status, one as an int code and one
     * as text.
     */
    public int circleStatus;
    public String circleStatusName;
    public String customIdCardNum;
    public String hospId;
    public int canSub;
    public String bookingAddress;
    public int isChangeDate;
    public boolean cancelOrChange;
    public int otherChannel;
    public int evaluateVersion;
    /**
     * restTime is an int that defaults to 0 when the payload omits it.
     */
    public int restTime;
    public boolean thirdOrg;
    public int isDelete;
    public String orderSummary;

}
