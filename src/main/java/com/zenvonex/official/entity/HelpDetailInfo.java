/*
 * Help reply text keyed by the topic id it answers.
 */
package com.zenvonex.official.entity;

public class HelpDetailInfo {

    public int topicId;

    public String replyContent;


}
