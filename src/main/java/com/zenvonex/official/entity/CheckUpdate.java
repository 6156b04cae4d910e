/*
 * Serializable app result wrapping update check results as CheckUpdateResults, with
 * serialVersionUID fixed at 1.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <br>
 * 类描述: Update接口
 */
public class CheckUpdate extends BaseAppResult implements Serializable{

	private static final long serialVersionUID = 1L;


	public ArrayList<CheckUpdateResults> results;


}
