/*
 * Response wrapper holding a list of OrgDetailTag entries on top of BaseAppResult.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class OrgDetailTagListResult extends BaseAppResult {
    public ArrayList<OrgDetailTag> results;
}
