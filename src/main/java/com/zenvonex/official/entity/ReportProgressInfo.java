/*
 * Serializable progress step with a status name, a change date string and an int status.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ReportProgressInfo implements Serializable{

	public String statusName;
    public String changeDate;
    public int status;
}
