package com.zenvonex.official.util;

/**
 * ListView高度工具，与basic的ListViewUtil为同一工具
 */
public class ListViewUtil extends com.zenvonex.basic.util.ListViewUtil {
}
