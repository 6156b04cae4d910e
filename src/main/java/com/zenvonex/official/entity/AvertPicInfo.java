/*
 * Pairs a Bitmap with an event link string.
 */
package com.zenvonex.official.entity;

import android.graphics.Bitmap;

public class AvertPicInfo {
	public Bitmap bitmap;
	public String eventLink;
}
