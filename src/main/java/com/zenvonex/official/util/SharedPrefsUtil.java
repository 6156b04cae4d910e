package com.zenvonex.official.util;

import com.zenvonex.basic.util.PrefUtils;

/**
 * SharedPreferences工具，与basic的PrefUtils为同一工具
 */
public class SharedPrefsUtil extends PrefUtils {
}
