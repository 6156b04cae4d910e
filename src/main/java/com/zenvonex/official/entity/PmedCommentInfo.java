/*
 * One hospital review: content, time and user strings plus an integer grade.
 */
package com.zenvonex.official.entity;

public class PmedCommentInfo {
    public String content;
    public String time;
    public String user;
    public int grade;
}
