/*
 * Server result whose results list holds provinces, each carrying its own cities.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class CitySelectResult extends BaseAppResult {

	public ArrayList<CitySelectProvinceInfo> results;

}
