/*
 * Server result whose results list holds help replies.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HelpDetail extends BaseAppResult {


    public ArrayList<HelpDetailInfo> results;


}
