package com.zenvonex.official.entity;

/**
 * 细项：后果排除。
 */
public class ItemCancelInfo {
    /**
     * 疾病
     */
    public String cancelName;
    /**
     * 说明
     */
    public String cancelPrognosis;
}
