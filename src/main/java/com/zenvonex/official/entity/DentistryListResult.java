/*
 * Server result whose results list holds dental product list items.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DentistryListResult extends BaseAppResult{

    public ArrayList<DentistryInfo> results;

}
