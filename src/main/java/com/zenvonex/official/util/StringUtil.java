package com.zenvonex.official.util;

import com.zenvonex.basic.util.StringUtils;

/**
 * 字符串工具，与basic的StringUtils为同一工具
 */
public class StringUtil extends StringUtils {

	/**
	 * 去掉数字字符串末尾多余的0和小数点，如"12.50"为"12.5"，"12.00"为"12"
	 */
	public static String subZeroAndDot(String s) {
		// The indexOf check keeps numbers without a dot intact: "100" stays "100" instead of
		// losing its zeros to become "1".
		if (s != null && s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}
}
