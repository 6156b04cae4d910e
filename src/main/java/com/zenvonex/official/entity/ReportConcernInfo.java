/*
 * Serializable item with a name, result value, status and unit, all held as strings.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportConcernInfo implements Serializable{

	public String itemName;
    public String resultValue;
    public String status;
    public String valueUnit;

}
