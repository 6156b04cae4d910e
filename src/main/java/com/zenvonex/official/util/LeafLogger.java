/*
 * Adds debug and error names that pass the message unchanged to the inherited d and e.
 */
package com.zenvonex.official.util;

import com.zenvonex.basic.util.LogUtils;

/**
 * 日志工具，与basic的LogUtils为同一工具；debug、error分别同d、e
 */
public class LeafLogger extends LogUtils {

	public static void debug(String msg) {
		d(msg);
	}

	public static void error(String msg) {
		e(msg);
	}
}
