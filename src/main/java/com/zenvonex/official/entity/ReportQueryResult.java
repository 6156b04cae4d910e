/*
 * Extends BaseAppResult and is also Serializable; its results hold ReportQueryBean entries, which
 * are Serializable too.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportQueryResult extends BaseAppResult implements Serializable{

	public ArrayList<ReportQueryBean> results;
}
