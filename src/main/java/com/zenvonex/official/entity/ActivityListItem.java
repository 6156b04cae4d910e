/*
 * Plain serializable record for one activity row: server fields with get/set pairs, plus two
 * boolean flags, empty and local, that mark entries not built from server data. All fields start
 * at Java defaults, so ints read 0 and strings null until set; since an activityStatus of 0 is
 * marked as expired, an item whose status was never set reads as expired.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 活动列表项
 */
public class ActivityListItem implements Serializable {
    private int aId;
    private int activityId;
    private String activityName;
    /** 0：活动期满 */
    private int activityStatus;
    /**
     * Display text kept apart from the numeric activityStatus; nothing in this class keeps the two
     * in step.
     */
    private String activityStatusName;
    private String beginTime;
    /** 上线日期 */
    private String createDate;
    private String orgAddress;
    /** 2：名额已满 */
    private int register;
    private String thumbImage;
    /** 空数据占位项 */
    private boolean empty;
    /** 本地添加的项（非服务器数据） */
    private boolean local;

    public int getaId() {
        return aId;
    }

    public void setaId(int aId) {
        this.aId = aId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityStatusName() {
        return activityStatusName;
    }

    public void setActivityStatusName(String activityStatusName) {
        this.activityStatusName = activityStatusName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * Reports the placeholder flag only; it does not check whether the other fields hold data.
     */
    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * Both flags read false on a new object until their setters are called.
     */
    public void setLocal(boolean local) {
        this.local = local;
    }
}
