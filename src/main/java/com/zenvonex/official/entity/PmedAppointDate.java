/*
 * Serializable holder of a date string, an int and a hospital detail list.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PmedAppointDate implements Serializable {
	public String date;
	public int selected;
	public ArrayList<PmedHospitalDetailInfo> list;

}
