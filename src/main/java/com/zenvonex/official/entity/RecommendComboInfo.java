/*
 * One recommended combo card with image, name, description, combo code, price, discount and a long
 * id.
 */
package com.zenvonex.official.entity;

public class RecommendComboInfo {

    public String productImage;
    public String productName;
    public String productDescription;
    public String medCombo;
    public double medComboPrice;
    public double comboDiscount;
    public long id;
}
