/*
 * Adds a results list of ShareDetailInfo entries to the BaseAppResult response type.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class ShareDetailList extends BaseAppResult {
    public ArrayList<ShareDetailInfo> results ;
}
