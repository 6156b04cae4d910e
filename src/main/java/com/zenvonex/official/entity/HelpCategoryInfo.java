/*
 * Help category with description, name, image, id and display index.
 */
package com.zenvonex.official.entity;

public class HelpCategoryInfo {

    public String catetoryDesc;

    public String catetoryName;

    public String catetoryImage;

    public int categroyId;

    public int catetoryIndex;
}
