/*
 * Serializable wrapper for a single flag string, nested in ShowVerifyImageResult.
 */
package com.zenvonex.basic.account.entity;

import java.io.Serializable;

public class ShowVerifyImageInfo implements Serializable {
	public String flag;
}
