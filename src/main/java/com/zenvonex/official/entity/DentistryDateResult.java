/*
 * Server result whose results list holds per-date organisation lists.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DentistryDateResult extends BaseAppResult {

    public ArrayList<DentistryDateInfo> results;

}
