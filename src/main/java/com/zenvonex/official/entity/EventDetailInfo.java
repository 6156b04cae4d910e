/*
 * One event's detail: id, status code and name, title, content, registration and cancel flags as
 * ints, organisation code and address, the registrant's name and phone, the list of fields to
 * show, a thumbnail, a start time and a finish flag.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class EventDetailInfo {

    public int activityId;

    public int activityStatus;

    public String activityStatusName;

    public String activityName;

    public String content;

    public int isRegister;

    public int isCancel;


    public String orgCode;

    public String orgAddress;

    public String registerName;

    public String registerPhone;

    public ArrayList<String> showFields;

    public String thumbImage;

    public String beginTime;

    public int finish;


}
