/*
 * Serializable pair of card lists, holding DentistryCardInfo entries and DentalServiceInfo
 * entries.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CardInfo implements Serializable {

	public ArrayList<DentistryCardInfo> dentalComboList;// 口腔卡
	public ArrayList<DentalServiceInfo> misComboList;// 体检卡
}
