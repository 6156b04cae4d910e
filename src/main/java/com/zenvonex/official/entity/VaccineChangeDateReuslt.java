/*
 * Adds a results list of VaccineChangeDateInfo entries to the BaseAppResult response type.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class VaccineChangeDateReuslt extends BaseAppResult {
    public ArrayList<VaccineChangeDateInfo> results;
}
