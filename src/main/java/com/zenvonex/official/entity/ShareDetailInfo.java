/*
 * Holds one share entry's activity id, code, description, image and title as public fields.
 * toString prints all five on one line, with the strings in single quotes and null printed as
 * null.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ShareDetailInfo implements Serializable {
    public int activityId ;
    public String shareCode ;
    public String shareDesc ;
    public String shareImg ;
    public String shareTitle ;

    @Override
    public String toString() {
        return "ShareDetailInfo{" +
                "activityId=" + activityId +
                ", shareCode='" + shareCode + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", shareImg='" + shareImg + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                '}';
    }
}
