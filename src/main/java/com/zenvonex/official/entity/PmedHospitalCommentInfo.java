/*
 * One page of hospital reviews, with total page and record counts.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class PmedHospitalCommentInfo {
    public long totalPage;
    public long totalRecord;
    public ArrayList<PmedCommentInfo> pageRecord;
}
