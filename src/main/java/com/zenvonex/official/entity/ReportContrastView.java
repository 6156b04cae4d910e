/*
 * A class name with its list of ItemDateDetail entries.
 */
package com.zenvonex.official.entity;

import java.util.List;

public class ReportContrastView {

    public String className;
    public List<ItemDateDetail> itemDateDetail;
}
