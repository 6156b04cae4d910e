/*
 * One identity document type: a display name and its integer code.
 */
package com.zenvonex.official.entity;

/**
 * 证件类型
 */

public class PapersType {

    public String name;
    public int value;

}
