/*
 * Response wrapper whose results list holds AddPkgInfo add-on package entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ProductAddPkgResult extends BaseAppResult {
    public ArrayList<AddPkgInfo> results;
}
