/*
 * Request naming a product, an organization and a time, plus the custom add-on packages chosen.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class ProductAddPkgRequest {

    public String rtime;
    public String productCode;
    public String orgCode;
    public ArrayList<ProductAddPkgInfo> customAddPackage;

}
