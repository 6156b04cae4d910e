/*
 * Server result whose results list holds product details.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DentistryDetailResult extends BaseAppResult {

    public ArrayList<DentistryDetailInfo> results;

}
