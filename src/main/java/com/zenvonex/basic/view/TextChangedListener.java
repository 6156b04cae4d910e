package com.zenvonex.basic.view;

/**
 * ClearEditText 文本变化回调
 */
public interface TextChangedListener {
    /**
     * @param hasText 输入框是否有内容，每次文本变化都会回调
     */
    void textChanged(boolean hasText);
}
