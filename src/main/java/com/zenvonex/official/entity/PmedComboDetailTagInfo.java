package com.zenvonex.official.entity;

import java.io.Serializable;

/**
 * Fields are private behind plain getters and setters that neither validate nor copy, so any of
 * the three may be null.
 */
public class PmedComboDetailTagInfo implements Serializable {

    /*
    字段名	字段说明	类型	长度	备注
    TagName	标签名称	String	10	eg：五初老
    TagIntro	文字介绍	String	50	eg：加一项检查
    TagIcon	图标地址	String	50	eg：“www.baidu.com”
     */

    private String tagName;
    private String tagIntro;
    private String tagIcon;

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public String getTagIntro() {
        return tagIntro;
    }

    public void setTagIntro(String tagIntro) {
        this.tagIntro = tagIntro;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
