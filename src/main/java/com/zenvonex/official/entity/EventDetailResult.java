/*
 * Server result whose results list holds event details.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class EventDetailResult extends BaseAppResult {

    public ArrayList<EventDetailInfo> results;

}
