/*
 * Callback told after a text change whether the field holds text.
 */
package com.zenvonex.official.view;

/**
 * 内容改变回调接口
 */
public interface TextChangeCallback {
	
	public abstract void textChanged(boolean hasText);
}
