/*
 * Result type that adds one public list of strings to BaseAppResult's fields.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class MessageCountResult extends BaseAppResult {

	public ArrayList<String> results;
}
