/*
 * Server result whose results list holds CardInfo entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class DentistryServiceResult extends BaseAppResult {

    public ArrayList<CardInfo> results;

}
