/*
 * Server result whose results list holds home notification counts.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HomeNotifyInfo extends BaseAppResult {

    public ArrayList<HomeNotifyNum>results;

}
