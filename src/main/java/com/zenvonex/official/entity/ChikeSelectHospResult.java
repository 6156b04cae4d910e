package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * <br>
 * 类描述: 返回参数为：LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> <br>
 * 功能详细描述:<br>
 * 例：<br>
 * {
 * "2014:02:12":[ChikeSelectHospitalInfo1, CHikeSelectHospitalInfo2,
 * ChikeSelectHospitalInfo3],<br>
 * "2014:02:13":[ChikeSelectHospitalInfo1, CHikeSelectHospitalInfo2,
 * ChikeSelectHospitalInfo3]<br>
 * }<br>
 * <br>
 * 
 */
public class ChikeSelectHospResult extends BaseAppResult {
	/**
	 * Each element maps a date string to hospitals; LinkedHashMap keeps the dates in insertion
	 * order.
	 */
	public ArrayList<LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>>> results;
}
