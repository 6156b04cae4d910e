/*
 * Pairs a service-type code with two card objects of different shapes.
 */
package com.zenvonex.official.entity;

public class DentistrySerivceInfo {
    //服务卡类型 1：体检  2：口腔
    public int serviceType;
    public DentistryCardInfo dentistryCardInfo;
    public DentistryMisCardInfo dentistryMisCardInfo;
}
