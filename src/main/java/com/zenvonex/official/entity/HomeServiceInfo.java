/*
 * One scrolling home message with type, text, report id, message id, status and record id.
 */
package com.zenvonex.official.entity;

/**
 * 主页上部 滚动 显示的字段
 * */
public class HomeServiceInfo {

    public int msgType;

    public String info;


    public String reportId;

    public String msgId;
    /** 1：可删除 */
    public int status;
    public String recordID;

}
