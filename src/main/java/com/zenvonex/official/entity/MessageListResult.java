/*
 * Response wrapper holding a results list of MessagePageInfo pages.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

public class MessageListResult extends BaseAppResult {
    public ArrayList<MessagePageInfo> results;
}
