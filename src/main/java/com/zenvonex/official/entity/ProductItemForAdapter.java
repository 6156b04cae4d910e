/*
 * Pairs a group title with its list of ProductCheckItemInfo entries.
 */
package com.zenvonex.official.entity;

import java.util.ArrayList;

public class ProductItemForAdapter {

    public String title;
    public ArrayList<ProductCheckItemInfo> itemsCheck;
}
