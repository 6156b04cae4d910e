package com.zenvonex.official.view;

/**
 * 输入内容变化的回调，与TextChangeCallback相同
 */
public interface OnTextChangedListener extends TextChangeCallback {
}
