package com.zenvonex.official.util;

import com.zenvonex.basic.util.Base642;

/**
 * Base64编码，由basic的Base642完成
 */
public class Base64Codec {

	public static String encode(byte[] source) {
		return Base642.encode(source);
	}
}
