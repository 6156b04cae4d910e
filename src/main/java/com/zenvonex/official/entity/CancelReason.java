/*
 * One cancel reason with an id, a name, a sort value and a checked flag.
 */
package com.zenvonex.official.entity;

public class CancelReason {
	public int id;
	public String reasonName;
	public int reasonSort;
	public boolean isChecked;
}
