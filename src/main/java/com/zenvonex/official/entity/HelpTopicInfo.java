/*
 * Help topic with id, title and the category id it belongs to.
 */
package com.zenvonex.official.entity;

public class HelpTopicInfo {

    public int topicId;

    public String topicTitle;

    public int topicCategroy;

}
