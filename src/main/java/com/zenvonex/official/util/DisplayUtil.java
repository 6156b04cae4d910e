package com.zenvonex.official.util;

/**
 * 显示与版本信息工具，与AppUtil为同一工具
 */
public class DisplayUtil extends AppUtil {
}
