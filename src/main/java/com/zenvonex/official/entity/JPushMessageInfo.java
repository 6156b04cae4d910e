/*
 * Push message payload: order and report identifiers, a message type, web URL, title and alert
 * title. It also holds payment date, price, hospital, card number, exam record id and an int
 * circleStatus, and toString renders every field.
 */
package com.zenvonex.official.entity;

public class JPushMessageInfo {
    /**
     * 订单号
     */
    public String orderNumber;
    /**
     * 跳转类型
     */
    public String orderType;
    /**
     * messageType 0表示helloworld 1表示公告 2表示h5页面 3表示产品详情 4表示个人页面 5表示个检产品列表页面 6 表示个体检日历
     */

    public String weburl;
    public String alertTitle;
    public String reportId;
    /**
     * The code table for this String sits in the Javadoc above weburl; compare it with strings
     * such as "3", not with ints.
     */
    public String messageType;
    public String title;
    public String payDate;
    public String payPrice;
    public String hospName;
    public String orderNum;
    public String cardNum;
    //检查记录ID
    public String examRecordId;
    public int circleStatus;
    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, quoting the String ones and leaving
        // circleStatus bare; a null field prints as 'null', and a new field must be added here by
        // hand.
        return "JPushMessageInfo{" +
                "orderNumber='" + orderNumber + '\'' +
                ", orderType='" + orderType + '\'' +
                ", weburl='" + weburl + '\'' +
                ", alertTitle='" + alertTitle + '\'' +
                ", reportId='" + reportId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", title='" + title + '\'' +
                ", payDate='" + payDate + '\'' +
                ", payPrice='" + payPrice + '\'' +
                ", hospName='" + hospName + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", examRecordId='" + examRecordId + '\'' +
                ", circleStatus=" + circleStatus +
                '}';
    }
}
