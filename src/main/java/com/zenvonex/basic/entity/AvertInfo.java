/*
 * Plain data holder with one int category and four public string fields.
 */
package com.zenvonex.basic.entity;

public class AvertInfo {

    public int category;
    public String name;
    public String params;
    public String picLink;
    public String eventLink;
}
