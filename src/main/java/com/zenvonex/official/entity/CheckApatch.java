/*
 * Serializable app result wrapping patch check results, with serialVersionUID fixed at 1.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <br>
 * 类描述: Apatch接口
 */
public class CheckApatch extends BaseAppResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<CheckApatchResults> results;

}
