/*
 * One chosen add-on package id with the item codes selected from it.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class ProductAddPkgInfo {
    public String addPackageId;
    public ArrayList<String> itemCodeList;
}
