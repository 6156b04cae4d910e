/*
 * Groups card service data into combo, vaccine and maternal lists, plus one
 * DentistryServiceCardInfo object and a list of DentistryMisCardInfo.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class CardServiceListInfo {
	public ArrayList<VaccineCardInfo> combinerList;// 套餐
	public ArrayList<PmedServiceCardInfo> vaccineInfoList;// 疫苗
	public ArrayList<PmedServiceCardInfo> medCardInfoList;// 产妇
	public DentistryServiceCardInfo dentalInfo;//口腔腺卡
	public ArrayList<DentistryMisCardInfo> wastonInfo;//口腔卡
}
