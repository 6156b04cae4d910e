/*
 * Base64-encodes a byte array by passing it straight to Base64Utils.encode.
 */
package com.zenvonex.official.util;

import com.zenvonex.basic.util.Base64Utils;

/**
 * Base64编码，由basic的Base64Utils完成
 */
public class Base64Codec {

	public static String encode(byte[] source) {
		return Base64Utils.encode(source);
	}
}
