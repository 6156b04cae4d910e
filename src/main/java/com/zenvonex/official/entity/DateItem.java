/*
 * Plain serializable record for one bookable day, with a status code and a time span given both as
 * an id and as text.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 可预约日期项：日期（yyyy-MM-dd）、状态（3：不可预约）、时间段
 */
public class DateItem implements Serializable {
    private String date;
    /**
     * Only 3 is given a meaning; a new object reads 0.
     */
    private int status;
    /**
     * Long id that reads 0 until set; timeSpanStr is a separate display string and is not derived
     * from it.
     */
    private long timeSpanId;
    private String timeSpanStr;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeSpanId() {
        return timeSpanId;
    }

    public void setTimeSpanId(long timeSpanId) {
        this.timeSpanId = timeSpanId;
    }

    public String getTimeSpanStr() {
        return timeSpanStr;
    }

    public void setTimeSpanStr(String timeSpanStr) {
        this.timeSpanStr = timeSpanStr;
    }
}
