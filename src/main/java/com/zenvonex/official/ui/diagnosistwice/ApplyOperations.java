/*
 * Declares the two actions on an application, cancel and delete, each keyed by its application
 * number.
 */
package com.zenvonex.official.ui.diagnosistwice;

public interface ApplyOperations {
	/**
	 * 取消申请
	 */
	public void cancleApply(String applyNo);
	
	/**
	 * 删除申请
	 */
	public void deleteApply(String applyNo);
}
