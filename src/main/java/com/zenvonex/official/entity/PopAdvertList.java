/*
 * Response wrapper whose results list holds the PopAdvert pop-up adverts.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class PopAdvertList extends BaseAppResult {
    public ArrayList<PopAdvert> results;
}
