/*
 * Quick-entry tag with position, image, type and its product tag list.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class HomeQuickTagInfo {

    public int tagPosition;

    public String tagImage;

    public String tagType;

    public ArrayList<String>productTags;
}
