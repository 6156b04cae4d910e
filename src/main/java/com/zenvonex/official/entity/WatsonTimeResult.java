/*
 * Response type whose results list holds WatsonTimeInfo time slots.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class WatsonTimeResult extends BaseAppResult {
    public ArrayList<WatsonTimeInfo> results ;
}
