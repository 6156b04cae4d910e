/*
 * Serializable product summary with item count, images, price and price type, codes, name,
 * description and tag; both ProductHospitalList and ProductSettlementShow embed it.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;

public class ProjectInfo implements Serializable {

    public long itemNum;
    public String productNewImage;
    public double productPrice;
    public String productImage;
    public String productCode;
    public String projectNO;
    public String productName;
    public String productDescription;
    public String productTag;
    public int productPriceType;
}
