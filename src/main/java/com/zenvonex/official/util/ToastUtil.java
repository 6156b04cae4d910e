package com.zenvonex.official.util;

/**
 * 提示工具，与basic的ToastUtil为同一工具
 */
public class ToastUtil extends com.zenvonex.basic.util.ToastUtil {
}
