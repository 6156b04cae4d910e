/*
 * One checked item group in a report: its name, codes, display column type, checking user, result
 * strings and item data rows.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportClassDTO implements Serializable {

    public String className; // 检查项目名
    public String itemCode;
    public String showColumnType;
    public String classCode;
    public String type;
    public String checkUserName;

    public ArrayList<String> result;

    public ArrayList<ReportItemData> itemDatas;
}
