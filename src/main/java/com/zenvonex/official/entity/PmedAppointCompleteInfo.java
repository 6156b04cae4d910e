/*
 * Outcome of a completed booking: order and sub-order numbers, amount due, date, contact, hospital
 * and order type.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedAppointCompleteInfo {

    public String orderNumber;
    public String subNumber;
    public double userPayPrice;
    public String appointmentDate;
    public String appointmentUser;
    public String appointmentTel;
    public String hospName;
    public int flag;
    public int orderType;
    public String payOrderNum;
    /**
     * Self-referencing list, so one order can nest child orders of the same shape.
     */
    public ArrayList<PmedAppointCompleteInfo> subOrderList;
}
