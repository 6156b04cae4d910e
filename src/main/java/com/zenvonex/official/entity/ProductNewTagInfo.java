/*
 * Serializable tag node that nests child nodes of the same type in tagList, forming a tree, and
 * keeps an isChecked flag; only tagCode also has a getter and a setter.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductNewTagInfo implements Serializable {

    public String tagCode;
    public String tagName;
    public String tagParent;
    public int tagType;
    public ArrayList<ProductNewTagInfo> tagList;
    public boolean isChecked;

    /**
     * @return the tagCode
     */
    public String getTagCode() {
        return tagCode;
    }

    /**
     * @param tagCode the tagCode to set
     */
    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

}
