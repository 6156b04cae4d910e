/*
 * Plain serializable record for one hot or quick tag, linking a display name and image to a list
 * of product tag codes, with a checked flag.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门/快捷标签：名称、图片、对应的产品标签编码；checked为选中状态
 */
public class HotQuickTag implements Serializable {
    private String tagName;
    private String tagImage;
    private List<String> productTags;
    private boolean checked;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    /**
     * Returns the stored list itself, so changes through it show up here; null until
     * setProductTags is called.
     */
    public List<String> getProductTags() {
        return productTags;
    }

    public void setProductTags(List<String> productTags) {
        this.productTags = productTags;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
