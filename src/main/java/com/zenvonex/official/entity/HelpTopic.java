/*
 * Server result whose results list holds help topics.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class HelpTopic extends BaseAppResult {

    public ArrayList<HelpTopicInfo> results;

}
