/*
 * Describes one electronic card: its number, whether it has expired, two end-date strings and its
 * list of service entries.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class VaccineCardInfo {
    public String cardNumber ; //电子卡号
    public boolean expire ; //卡券是否过期;true-已过期，false-未过期
    public String endDate ; //到期时间
    public String endDateStr ;
    public ArrayList<VaccineServiceInfo> list ;
}
