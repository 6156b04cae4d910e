/*
 * Holds a tag name behind accessors, while the checked flag is a public field with no getter or
 * setter.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * 机构详情标签：名称与选中状态
 */
public class OrgDetailTag implements Serializable {
    private String tagName;
    public boolean checked;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
