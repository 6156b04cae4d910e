/*
 * Two-column variant of the activity item: server fields behind get/set pairs, plus public layout
 * fields that let a row stand in as a single no-data picture or as a blank cell keeping the two
 * columns even, and a stored image height.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 活动列表项（两列布局），带空数据与占位项标志
 */
public class ActivityListItemNew implements Serializable {
    private int activityId;
    private String activityName;
    /** 上线日期 */
    private String createDate;
    /** 2：名额已满 */
    private int register;
    private String thumbImage;
    public boolean isNoData = false;//空数据   直接显示一个图片
    public boolean isEmpty = false;//添加一条空的数据，为了保持数据的对称
    /**
     * Only 0 and 1 have a stated meaning; any other value is kept as given.
     */
    public int emptyPosition = 0;//0:左边，1：右边
    public int height;//图片的高度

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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
     * Named getNoData rather than isNoData; isEmpty has a setter but no getter, so readers take it
     * from the public field.
     */
    public boolean getNoData() {
        return isNoData;
    }

    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
    }

    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public int getEmptyPosition() {
        return emptyPosition;
    }

    public void setEmptyPosition(int emptyPosition) {
        this.emptyPosition = emptyPosition;
    }

    /**
     * height has no setter, so it is written through the public field and reads 0 until then.
     */
    public int getHeight() {
        return height;
    }
}
