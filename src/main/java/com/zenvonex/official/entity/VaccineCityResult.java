/*
 * Response type whose results list holds CitySelectCityInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class VaccineCityResult extends BaseAppResult {
	public ArrayList<CitySelectCityInfo> results;
}
