/*
 * One filter choice: a display name and its code.
 */
package com.zenvonex.official.entity;

public class ProductTagItemInfo {

    public String tagName;
    public String tagCode;
}
